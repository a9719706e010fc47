/*
 * Drag acceptance check. It reads the clip description of the boxed drag event and returns TRUE as
 * soon as one of the MIME patterns from delegate matches, and FALSE otherwise.
 */
package unnamed;

import android.content.ClipDescription;

import java.util.Set;

/**
 * Decides whether a drag may drop on a text field: delegate gives the media types the field takes
 * (a Set of MIME patterns), and the drag is taken when its clip has one of them. kind is 22, the
 * only kind made.
 */
public final class ActionAdapter implements Transformer {
    public final byte kind;
    public Action delegate;

    public ActionAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object event) {
        ClipDescription description = ((DragEventBox) event).event.getClipDescription();
        // A drag without a clip description is refused.
        if (description == null) {
            return Boolean.FALSE;
        }
        // delegate is called on every check, so the accepted types can change between drags; an
        // empty set refuses every drag.
        for (Object type : (Set<?>) this.delegate.invoke()) {
            if (description.hasMimeType((String) type)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
