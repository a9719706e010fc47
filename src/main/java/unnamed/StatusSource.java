/*
 * Mutable holder of one LayoutNode; node is null until assigned.
 */
package unnamed;

/**
 * The state of a subcompose layout: the root node its slots are composed into.
 */
public final class StatusSource {
    public LayoutNode node;
}
