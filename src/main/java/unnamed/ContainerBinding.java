/*
 * Two mutable slots a caller fills: a ready container holder, or a factory.
 */
package unnamed;

/** Where a container comes from: one already made, or the factory that makes one. */
public final class ContainerBinding {
    public InteropViewHolder container;
    public ContainerFactory factory;
}
