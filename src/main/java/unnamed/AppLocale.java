/*
 * Wraps a platform Locale so app code can compare and hash locales by value. Equality and hash
 * both delegate to the wrapped Locale, so two wrappers of equal locales match.
 */
package unnamed;

import java.util.Locale;

public final class AppLocale {
    public final Locale platformLocale;

    public AppLocale(Locale platformLocale) {
        this.platformLocale = platformLocale;
    }

    /**
     * Delegates to Locale.toLanguageTag, which gives a tag such as en-US.
     */
    public String toLanguageTag() {
        return platformLocale.toLanguageTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppLocale && platformLocale.equals(((AppLocale) other).platformLocale);
    }

    @Override
    public int hashCode() {
        return platformLocale.hashCode();
    }
}
