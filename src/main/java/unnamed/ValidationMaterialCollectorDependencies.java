/*
 * Holds the four services a validation-material collector uses. It is a plain value holder with
 * field-wise equality and hash, and a readable string form.
 */
package unnamed;

public final class ValidationMaterialCollectorDependencies {
    public HttpRequester fetcher;
    public HttpRequester http;
    public TimeSource clock;
    public RandomHolder randomSource;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ValidationMaterialCollectorDependencies) {
                ValidationMaterialCollectorDependencies val = (ValidationMaterialCollectorDependencies) obj;
                // fetcher and http are compared by reference, while clock and randomSource use equals.
                return fetcher == val.fetcher && http == val.http && clock.equals(val.clock) && randomSource.equals(val.randomSource);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the four hashes with multiplier 31; a null field throws NullPointerException.
        int hash = fetcher.hashCode();
        hash = hash * 31 + http.hashCode();
        hash = hash * 31 + clock.hashCode();
        hash = hash * 31 + randomSource.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        HttpRequester get = this.fetcher;
        HttpRequester post = this.http;
        TimeSource now = this.clock;
        RandomHolder random = this.randomSource;
        // Labels the fields get, post, now and random instead of their field names.
        return "ValidationMaterialCollectorDependencies(get=" + get + ", post=" + post + ", now=" + now + ", random=" + random + ")";
    }

}
