/*
 * Sets, on an ActivityOptions, the background-activity-start mode for a PendingIntent sent with
 * it. allowAlways passes a raw mode value, and allow passes the platform's ALLOWED constant.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityStartModes {
    private ActivityStartModes() {
    }

    // ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (API 36)
    public static void allowAlways(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void allow(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
