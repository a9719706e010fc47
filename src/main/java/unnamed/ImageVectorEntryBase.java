/*
 * Ties a subclass's bind and unbind to the node lifecycle, so each attach runs one bind and each
 * detach runs one unbind.
 */
package unnamed;

/**
 * A modifier node that binds itself when attached and unbinds when detached.
 */
public abstract class ImageVectorEntryBase extends ModifierNode {
    public abstract void bind();

    public abstract void unbind();

    @Override
    public void onAttach() {
        bind();
    }

    @Override
    public void onDetach() {
        unbind();
    }
}
