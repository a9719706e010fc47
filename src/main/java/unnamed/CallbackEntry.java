package unnamed;

/** A registered result callback and the contract that parses results for it. */
public final class CallbackEntry {
    public Transformer callback;
    public ActivityContract contract;
}
