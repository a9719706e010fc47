/*
 * Fetches the emoji font through the platform's downloadable fonts. run finds a system app that
 * answers the load-emoji-font intent and builds a font request pinned to that app's signing
 * certificates. It then fetches the font list, opens the first file as a typeface and hands it to
 * the callback. Any failure along the way goes to onFailed instead, and the executor is shut down
 * afterwards either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the emoji font on the loader's pool thread and reports it to the callback.
 */
public final class LoadTask implements Runnable {
    public final byte kind;
    public PathTextAdapter loader;
    public LoadCallback callback;
    public ThreadPoolExecutor executor;

    public LoadTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // The loader's payload must be a Context; otherwise the cast throws and the callback
            // gets that failure.
            Context context = (Context) loader.payload;
            PackageManager packages = context.getPackageManager();
            ProviderInfo provider = null;
            for (ResolveInfo info : packages.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
                // Only providers belonging to system apps are accepted, and the first match is
                // used.
                if (info.providerInfo != null && info.providerInfo.applicationInfo != null
                        && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    provider = info.providerInfo;
                    break;
                }
            }
            if (provider == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            // The provider's signatures form the single certificate set the request requires, so
            // the font is accepted only from that signed package.
            Signature[] signatures = packages.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
            List<byte[]> certificates = new ArrayList<>();
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
            List<List<byte[]>> certificateSets = new ArrayList<>();
            certificateSets.add(certificates);
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", certificateSets);
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
            // A non-OK status and an empty font list both end as a failure, with the status code
            // in the message.
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            // Opened read-only and closed by try-with-resources once the typeface is built and
            // reported.
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(result.getFonts()[0].getUri(), "r")) {
                MetadataRepo repo = new MetadataRepo();
                repo.typeface = new Typeface.Builder(descriptor.getFileDescriptor()).build();
                callback.onLoaded(repo);
            }
        } catch (Throwable t) {
            callback.onFailed(t);
        } finally {
            // Runs after either outcome, so the pool is shut down once this single load ends.
            executor.shutdown();
        }
    }
}
