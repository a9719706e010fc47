package unnamed;

/** What a run left behind, kept in a result slot. */
public final class ExecutionResult {
}
