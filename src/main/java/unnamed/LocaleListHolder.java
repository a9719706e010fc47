/*
 * Wraps a LocaleList and hands equals, hashCode and toString straight to it, so two holders are
 * equal exactly when their lists are. Instances come from of, and EMPTY wraps the platform's empty
 * list.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListHolder {
    public LocaleList localeList;

    @Override
    public final boolean equals(Object other) {
        return this.localeList.equals(((LocaleListHolder) other).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }

    public static final LocaleListHolder EMPTY = of(LocaleList.getEmptyLocaleList());

    public static LocaleListHolder of(LocaleList localeList) {
        LocaleListHolder holder = new LocaleListHolder();
        holder.localeList = localeList;
        return holder;
    }
}
