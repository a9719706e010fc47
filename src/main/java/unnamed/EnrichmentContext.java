/*
 * Mutable value holder grouping a reference instant, an evidence instant, an additional-depth
 * limit, a path collector and collector dependencies, with equals, hashCode and toString over all
 * five fields.
 */
package unnamed;

import java.time.Instant;

public final class EnrichmentContext {
    public Instant referenceTime;
    public Instant evidenceTime;
    public int maximumAdditionalDepth;
    public PathCollector collection;
    public ValidationMaterialCollectorDependencies dependencies;

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order and the first mismatch returns false; the
        // object fields go through ObjectUtils.areEqual and the depth through plain int
        // comparison.
        if (this == other) {
            return true;
        } else if (!(other instanceof EnrichmentContext)) {
            return false;
        } else if (!ObjectUtils.areEqual(this.referenceTime, ((EnrichmentContext) other).referenceTime)) {
            return false;
        } else if (!ObjectUtils.areEqual(this.evidenceTime, ((EnrichmentContext) other).evidenceTime)) {
            return false;
        } else if (this.maximumAdditionalDepth != ((EnrichmentContext) other).maximumAdditionalDepth) {
            return false;
        } else if (!ObjectUtils.areEqual(this.collection, ((EnrichmentContext) other).collection)) {
            return false;
        } else {
            return ObjectUtils.areEqual(this.dependencies, ((EnrichmentContext) other).dependencies);
        }
    }

    @Override
    public final int hashCode() {
        // Each object field is dereferenced directly, so hashCode throws NullPointerException if
        // any of the four object fields is null.
        int result = this.referenceTime.hashCode() * 31;
        result = (this.evidenceTime.hashCode() + result) * 31;
        // The depth is combined through Helpers.combineIntHash, and its result is used as the
        // running hash for the remaining fields.
        result = Helpers.combineIntHash(this.maximumAdditionalDepth, result, 31);
        result = (this.collection.hashCode() + result) * 31;
        return this.dependencies.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Fields are copied to locals first and then concatenated in declaration order.
        Instant var1 = this.referenceTime;
        Instant var2 = this.evidenceTime;
        int var3 = this.maximumAdditionalDepth;
        PathCollector var4 = this.collection;
        ValidationMaterialCollectorDependencies var5 = this.dependencies;
        return "EnrichmentContext(referenceTime=" + var1 + ", evidenceTime=" + var2 + ", maximumAdditionalDepth=" + var3 + ", collection=" + var4 + ", dependencies=" + var5 + ")";
    }
}
