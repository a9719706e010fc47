package unnamed;

/**
 * The context a composer hands to compositions started inside it: the composer, its key hash at
 * that point, its tooling flags, the composers that observe it, and the locals in scope there (a
 * state, so that a change of locals reaches those compositions).
 */
public final class CompositionContextImpl {
    public Scope composer;
    public long compoundKey;
    public boolean collectParameterInfo;
    public boolean collectSourceInfo;
    public ObserverSet observers;
    public MutableState localMap;
}
