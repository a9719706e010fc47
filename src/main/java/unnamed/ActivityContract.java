package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What an activity is started for and how its result reads; kind 0 scans a QR code and yields its text, kind 1
 * picks a file to open and yields its Uri, kind 2 asks where a new PDF (input: its name) is saved and yields its Uri.
 */
public final class ActivityContract {
    public final byte kind;

    public ActivityContract(byte kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        if (kind == 1) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            return intent;
        }
        if (kind == 2) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_TITLE, (String) input);
            return intent;
        }
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        return intent;
    }

    /** The scanned text, or null when the scan was cancelled. */
    public Object parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (kind == 1 || kind == 2) {
            return data.getData();
        }
        return data.getStringExtra("SCAN_RESULT");
    }
}
