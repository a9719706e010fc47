/*
 * Four activity-result contracts, chosen by a kind fixed at construction. createIntent builds the
 * request for that kind, and parseResult turns the returned Intent into the result value. Any kind
 * other than 1, 2 or 3 falls through to the QR scan in both methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What an activity is started for and how its result reads; kind 0 scans a QR code and yields its text, kind 1
 * picks a file to open and yields its Uri, kind 2 asks where a new PDF or ASiC-E container (input: its name) is
 * saved and yields its Uri, kind 3 picks one or more files to open and yields the list of their Uris.
 */
public final class ActivityContract {
    public final byte kind;

    public ActivityContract(byte kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        if (kind == 1 || kind == 3) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // Only kind 3 lets the picker return several documents.
            if (kind == 3) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            return intent;
        }
        if (kind == 2) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The MIME type follows the suggested name: "contract.asice" gives ASiC-E, and any
            // other name or a non-String input gives PDF; the suffix check is case-sensitive, so
            // ".ASICE" also gives PDF.
            intent.setType(input instanceof String && ((String) input).endsWith(".asice")
                    ? "application/vnd.etsi.asic-e+zip" : "application/pdf");
            // input is cast to String, so it must be a String or null.
            intent.putExtra(Intent.EXTRA_TITLE, (String) input);
            return intent;
        }
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        return intent;
    }

    /** The scanned text, or null when the scan was cancelled. */
    public Object parseResult(int resultCode, Intent data) {
        // A result other than RESULT_OK, or no data, gives null for every kind, not only the scan.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (kind == 1 || kind == 2) {
            return data.getData();
        }
        if (kind == 3) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            // A single pick may come back as data.getData() with no clip data, and that Uri is
            // used then; an empty result is null, never an empty list.
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            return uris.isEmpty() ? null : uris;
        }
        return data.getStringExtra("SCAN_RESULT");
    }
}
