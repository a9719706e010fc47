/*
 * Saves or shares a bitmap through CardBitmaps, using the context and PersonCardDetails held in
 * public fields, which must be set before apply runs. Kind 0 saves and any other kind shares.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapWriter implements BinaryAction {
    public final byte kind;
    public Context context;
    public PersonCardDetails listener;

    public BitmapWriter(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                PersonCardDetails personCardDetails = this.listener;
                Bitmap bitmap = (Bitmap) obj;
                byte[] bytes = (byte[]) obj2;
                // These getClass calls work as null checks, so a null bitmap or byte array throws
                // NullPointerException before anything is saved or shared. The byte array is not
                // used after this check.
                bitmap.getClass();
                bytes.getClass();
                CardBitmaps.save(context, personCardDetails, bitmap);
                return Unit.INSTANCE;
            }
            default: {
                Context context = this.context;
                PersonCardDetails personCardDetails = this.listener;
                Bitmap bitmap = (Bitmap) obj;
                byte[] bytes = (byte[]) obj2;
                bitmap.getClass();
                bytes.getClass();
                CardBitmaps.share(context, personCardDetails, bitmap);
                return Unit.INSTANCE;
            }
        }
    }
}
