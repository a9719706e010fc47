/*
 * When applied, takes the selected range of text and sends it in an ACTION_PROCESS_TEXT intent to
 * the one activity named by resolveInfo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Hands the selected text to a process-text activity; read-only unless the text is editable. */
public final class ShareAction implements Transformer {
    public Context context;
    public ResolveInfo resolveInfo;
    public boolean enabled;
    public CharSequence text;
    public long selection;

    @Override
    public Object apply(Object session) {
        // OffsetConstants.min and max order the two packed ends, so a selection made backwards
        // still gives a valid start and end.
        CharSequence selected = text.subSequence(OffsetConstants.min(selection), OffsetConstants.max(selection));
        // The readonly extra is the inverse of enabled, and setClassName sends the intent to this
        // one activity instead of showing a chooser.
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, !enabled)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, selected)
                .setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
