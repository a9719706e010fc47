/*
 * Runs one of two card-bitmap actions when invoked, chosen by the mode byte fixed at construction:
 * mode 0 passes the bitmap to CardBitmaps.save, and any other mode passes it to CardBitmaps.share.
 * Callers fill the public fields before calling invoke(). When no bitmap is set, the raw image
 * bytes, the transformer and both state holders go to CardBitmaps.decodeThen instead, together
 * with a BitmapWriter that carries the same mode, the context and the details. Both paths return
 * Unit.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.invoke.VarHandle;

public final class BitmapLoadTask implements Action {
    /**
     * Set only by the constructor; 0 selects the save path and every other value selects the share
     * path.
     */
    public final byte mode;
    public Bitmap bitmap;
    public Context context;
    public PersonCardDetails request;
    public byte[] data;
    public Transformer callback;
    public StateHolder onSuccess;
    public StateHolder onError;

    public BitmapLoadTask(byte b) {
        this.mode = b;
    }

    @Override
    public final Object invoke() {
        // Each branch copies the fields into locals first, so it works on one snapshot of them
        // taken at the start of invoke.
        switch (this.mode) {
            case 0:
                Bitmap bitmap = this.bitmap;
                Context context = this.context;
                PersonCardDetails details = this.request;
                byte[] imageData = this.data;
                Transformer callback = this.callback;
                StateHolder successState = this.onSuccess;
                StateHolder errorState = this.onError;
                if (bitmap != null) {
                    CardBitmaps.save(context, details, bitmap);
                } else {
                    // The writer gets mode 0 to match this save branch (the share branch builds
                    // one with mode 1), and it receives the same context and details.
                    BitmapWriter requestCallback = new BitmapWriter((byte) 0);
                    requestCallback.context = context;
                    requestCallback.listener = details;

                    // Orders the writer's field stores before the writer is passed on, so code
                    // that receives it on another thread sees context and listener already set.
                    VarHandle.storeStoreFence();
                    // The bitmap is null on this path, so decodeThen receives null in that
                    // argument and must work from imageData.
                    CardBitmaps.decodeThen(imageData, bitmap, callback, successState, details, errorState, requestCallback);
                }
                return Unit.INSTANCE;
            default:
                Bitmap bitmap2 = this.bitmap;
                Context context2 = this.context;
                PersonCardDetails details2 = this.request;
                byte[] imageData2 = this.data;
                Transformer callback2 = this.callback;
                StateHolder successState2 = this.onSuccess;
                StateHolder errorState2 = this.onError;
                if (bitmap2 != null) {
                    CardBitmaps.share(context2, details2, bitmap2);
                } else {
                    BitmapWriter requestCallback2 = new BitmapWriter((byte) 1);
                    requestCallback2.context = context2;
                    requestCallback2.listener = details2;

                    VarHandle.storeStoreFence();
                    CardBitmaps.decodeThen(imageData2, bitmap2, callback2, successState2, details2, errorState2, requestCallback2);
                }
                return Unit.INSTANCE;
        }
    }
}
