/*
 * Starts and stops ExternalKeyProviderService together through the application context this object
 * holds. Each call builds a fresh explicit Intent for that one service class.
 */
package fi.zendavel.android;

import android.content.Context;
import android.content.Intent;

import fi.zendavel.android.keychain.ExternalKeyProviderService;

/**
 * The app's own services, started and stopped as one: the external key provider that offers the
 * card's key to other apps.
 */
public final class AppServices {
    private final Context context;

    public AppServices(Context context) {
        this.context = context;
    }

    public void start() {
        context.startService(new Intent(context, ExternalKeyProviderService.class));
    }

    public void stop() {
        context.stopService(new Intent(context, ExternalKeyProviderService.class));
    }
}
