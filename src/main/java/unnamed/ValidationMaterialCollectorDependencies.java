package unnamed;

public final class ValidationMaterialCollectorDependencies {
    public HttpRequester get;
    public HttpRequester post;
    public TimeSource now;
    public RandomSource random;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ValidationMaterialCollectorDependencies) {
                ValidationMaterialCollectorDependencies val = (ValidationMaterialCollectorDependencies) obj;
                // get and post are compared by reference, while now and random use equals.
                return get == val.get && post == val.post && now.equals(val.now) && random.equals(val.random);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Null fields are not allowed, since each one is dereferenced.
        int hash = get.hashCode();
        hash = hash * 31 + post.hashCode();
        hash = hash * 31 + now.hashCode();
        hash = hash * 31 + random.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        HttpRequester get = this.get;
        HttpRequester post = this.post;
        TimeSource now = this.now;
        RandomSource random = this.random;
        return "ValidationMaterialCollectorDependencies(get=" + get + ", post=" + post + ", now=" + now + ", random=" + random + ")";
    }

}
