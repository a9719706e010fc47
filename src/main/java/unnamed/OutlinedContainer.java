/*
 * apply forwards composer and changed to container and returns its result; labelSize, position and
 * padding are only stored here.
 */
package unnamed;

/**
 * The container of an outlined field; labelSize is the floated label's size, which the outline
 * leaves a gap for.
 */
public final class OutlinedContainer implements BinaryAction {
    public MutableState labelSize;
    public Placement position;
    public PaddingProvider padding;
    public Content container;

    @Override
    public Object apply(Object composer, Object changed) {
        return this.container.apply(composer, changed);
    }
}
