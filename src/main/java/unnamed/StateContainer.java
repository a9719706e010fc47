package unnamed;

/** A holder whose identity marks a pending state; it carries no data. */
public final class StateContainer {
}
