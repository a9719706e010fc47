/*
 * Identifies one modifier local and holds the Action that supplies its default.
 */
package unnamed;

/**
 * A modifier local: a value a modifier node provides to the nodes after it in its chain and to the
 * nodes of the layouts inside it; defaultFactory gives the value where nobody provides one.
 */
public final class ModifierLocalKey {
    public Action defaultFactory;
}
