/*
 * Asks the package manager which activities accept text/plain ACTION_PROCESS_TEXT and keeps only
 * those this app can start.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** The activities that take selected text (ACTION_PROCESS_TEXT) and this app may start. */
public final class ShareTargets {

    public List call(Context context) {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        // Flags 0 means no extra query filtering; an empty result gives an empty list.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList<ResolveInfo> targets = new ArrayList<>();
        for (ResolveInfo info : found) {
            String permission = info.activityInfo.permission;
            // Activities in this app's own package are always kept. Any other activity must be
            // exported and either require no permission or require one this app already holds. For
            // example, an exported activity guarded by a permission the app lacks is dropped.
            if (context.getPackageName().equals(info.activityInfo.packageName) || (info.activityInfo.exported
                    && (permission == null || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED))) {
                targets.add(info);
            }
        }
        return targets;
    }
}
