/*
 * Click handler that turns the stored photo into a bitmap and hands it to cardSide, with
 * loadingState raised around the work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Click on the empty picture slot: decodes the photo bytes and hands the bitmap to cardSide;
 * loadingState is true while it decodes.
 */
public final class ImageClickAction implements Action {
    public final byte kind;
    public byte[] imageBytes;
    public Bitmap image;
    public Transformer cardSide;
    public MutableState loadingState;
    public PersonCardDetails state;
    public MutableState flipState;

    public ImageClickAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        byte[] data = imageBytes;
        // With neither a bitmap nor bytes there is nothing to show, so the handler returns without
        // touching loadingState.
        if (image == null && data == null) {
            return kotlin.Unit.INSTANCE;
        }
        loadingState.setValue(Boolean.TRUE);
        try {
            // An already decoded image takes precedence over the raw bytes. BitmapFactory returns
            // null for undecodable bytes, and cardSide then receives null.
            Bitmap decoded = image != null ? image : BitmapFactory.decodeByteArray(data, 0, data.length);
            cardSide.apply(decoded);
        } finally {
            // Runs in finally, so the loading flag is cleared even when decoding or cardSide
            // throws.
            loadingState.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
