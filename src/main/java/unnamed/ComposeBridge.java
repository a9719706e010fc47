/*
 * Listener told of updates as a PdfDictionary with a RenderState, and of disposal.
 */
package unnamed;

public interface ComposeBridge extends Listener {

    void onDispose();

    void onUpdate(PdfDictionary data, RenderState state);
}
