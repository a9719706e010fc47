/*
 * Reads the device's default locale list afresh on every current call and wraps it in a
 * LocaleListHolder.
 */
package unnamed;

import android.os.LocaleList;

/**
 * Supplies the locales text is shaped for; DEFAULT follows the device settings.
 */
public final class LocaleProviders {
    public static final LocaleProviders DEFAULT = new LocaleProviders();

    public LocaleListHolder current() {
        return LocaleListHolder.of(LocaleList.getDefault());
    }
}
