/*
 * Holds the parameters of an elliptical arc path segment in public mutable fields and gives them
 * value semantics. Two segments are equal when every radius, angle, flag and start coordinate
 * matches, and hashCode and toString walk the same seven fields in the same order. The int flags
 * given to the constructor go straight to BitFlagsBase.
 */
package unnamed;

public final class ArcToSegment extends BitFlagsBase {
    public float horizontalEllipseRadius;
    public float verticalEllipseRadius;
    public float theta;
    public boolean isMoreThanHalf;
    public boolean isPositiveArc;
    public float arcStartX;
    public float arcStartY;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ArcToSegment)) {
            return false;
        } else {
            ArcToSegment arc = (ArcToSegment) other;
            if (Float.compare(this.horizontalEllipseRadius, arc.horizontalEllipseRadius) != 0) {
                return false;
            } else if (Float.compare(this.verticalEllipseRadius, arc.verticalEllipseRadius) != 0) {
                return false;
            } else if (Float.compare(this.theta, arc.theta) != 0) {
                return false;
            } else if (this.isMoreThanHalf != arc.isMoreThanHalf) {
                return false;
            } else if (this.isPositiveArc != arc.isPositiveArc) {
                return false;
            } else if (Float.compare(this.arcStartX, arc.arcStartX) != 0) {
                return false;
            } else {
                return Float.compare(this.arcStartY, arc.arcStartY) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals checks them, multiplying by 31 between
        // steps. The final arcStartY term is added without a further multiply. Float.hashCode
        // works from the float's bit pattern, which agrees with the Float.compare test in equals
        // for the terms computed here directly.
        int hash = Float.hashCode(this.horizontalEllipseRadius) * 31;
        float value = this.verticalEllipseRadius;
        hash = StringBuilderUtils.hashFloat(value, hash, 31);
        value = this.theta;
        hash = StringBuilderUtils.hashFloat(value, hash, 31);
        hash = StringBuilderUtils.hashBoolean(hash, 31, this.isMoreThanHalf);
        hash = StringBuilderUtils.hashBoolean(hash, 31, this.isPositiveArc);
        value = this.arcStartX;
        int partial = StringBuilderUtils.hashFloat(value, hash, 31);
        value = this.arcStartY;
        int lastHash = Float.hashCode(value);
        return partial + lastHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ArcTo(horizontalEllipseRadius=");
        builder.append(this.horizontalEllipseRadius);
        builder.append(", verticalEllipseRadius=");
        builder.append(this.verticalEllipseRadius);
        builder.append(", theta=");
        builder.append(this.theta);
        builder.append(", isMoreThanHalf=");
        builder.append(this.isMoreThanHalf);
        builder.append(", isPositiveArc=");
        builder.append(this.isPositiveArc);
        builder.append(", arcStartX=");
        builder.append(this.arcStartX);
        builder.append(", arcStartY=");
        builder.append(this.arcStartY);
        builder.append(")");
        return builder.toString();
    }

    public ArcToSegment(int flags) {
        super(flags);
    }
}
