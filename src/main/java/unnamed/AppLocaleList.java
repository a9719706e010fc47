/*
 * Wraps a list of AppLocale values with indexed access, size and value equality. get and size read
 * the held list directly, and two wrappers are equal, with equal hashes, when they hold the same
 * locales in the same order.
 */
package unnamed;

import java.util.List;

public final class AppLocaleList {
    public final List<AppLocale> localeList;

    public AppLocaleList(List<AppLocale> localeList) {
        this.localeList = localeList;
    }

    public AppLocale get(int index) {
        return localeList.get(index);
    }

    public int size() {
        return localeList.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppLocaleList && localeList.equals(((AppLocaleList) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }
}
