/*
 * Composes a row of two equal-weight buttons, save and share, under the card picture. Both are
 * enabled only when an image or image bytes exist and loadingState holds false. Each button builds
 * a fresh BitmapLoadTask carrying the bitmap, context, details, bytes and the cardSide callback,
 * and mode 0 or 1 chooses what that task does. The labels come from string resources in the
 * current content colour and text style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.Unit;

/**
 * Below the card picture: save and share buttons for the photo, enabled once there is a bitmap or
 * photo bytes; a missing bitmap is decoded first and handed to cardSide.
 */
public final class CardImageHolder implements ComposableFunction {
    public Bitmap image;
    public Context context;
    public PersonCardDetails state;
    public byte[] imageBytes;
    public Transformer cardSide;
    public MutableState flipState;
    public MutableState loadingState;

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // Bits 0 and 4 of changed decide whether to compose; when the group is skipped, no row is
        // emitted.
        if (!scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            scope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // loadingState must hold a Boolean, because unboxing a null value throws here.
        boolean available = (image != null || imageBytes != null) && !(Boolean) loadingState.getValue();
        MeasurePolicy row = RowLayouts.policy(Widgets.spacedBy(12.0F), CardReaderUtils.CENTER_VERTICALLY, scope, 0);
        UiDefaults.emit(scope, SizeModifiers.FILL_MAX_WIDTH, row, (c, ch) -> {
            Scope buttons = (Scope) c;
            // Both buttons share the same enabled flag and differ only in task mode, tag and
            // label.
            Widgets.TextButton(task((byte) 0), Asn1Prefixes.withTag(RowModifiers.weighted(), "photoSave"), available, null, null, null,
                    buttonLabel(R.string.photo_save), buttons, 0, 56);
            Widgets.TextButton(task((byte) 1), Asn1Prefixes.withTag(RowModifiers.weighted(), "photoShare"), available, null, null, null,
                    buttonLabel(R.string.photo_share), buttons, 0, 56);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    /** Mode 0 saves the photo, 1 shares it. */
    private BitmapLoadTask task(byte mode) {
        // A new task is built per button on each composition, so it captures the fields as they
        // stand at that moment.
        BitmapLoadTask task = new BitmapLoadTask(mode);
        task.bitmap = image;
        task.context = context;
        task.request = state;
        task.data = imageBytes;
        task.callback = cardSide;
        return task;
    }

    private static ComposableFunction buttonLabel(int id) {
        return (rowScope, composer, changed) -> {
            Scope scope = (Scope) composer;
            // The label colour is read from the content colour local, so it follows whatever
            // colour the enclosing button provides.
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            Texts.text(StringResources.get(id, scope), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            return Unit.INSTANCE;
        };
    }
}
