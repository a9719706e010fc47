package unnamed;

import android.util.SparseArray;

/**
 * The view's content-capture side: for each current semantics node id, the node's
 * translated-text action (given the translated text).
 */
public class ContentCaptureBridge {
    public final SparseArray<Transformer> translatedTextActions = new SparseArray<>();

    public SparseArray<Transformer> currentNodes() {
        return translatedTextActions;
    }
}
