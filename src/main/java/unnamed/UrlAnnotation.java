/*
 * Wraps one URL string; equality and hash come from url, and a null url makes hashCode throw.
 */
package unnamed;

public final class UrlAnnotation implements PointerInput {
    public String url;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UrlAnnotation) && this.url.equals(((UrlAnnotation) obj).url);
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return Helpers.concat("UrlAnnotation(url=", this.url, ")");
    }
}
