/*
 * Immutable pair of a damping ratio and a stiffness, with identity equality.
 */
package unnamed;

public final class SpringSpec {
    public final float dampingRatio;
    public final float stiffness;

    public SpringSpec(float dampingRatio, float stiffness) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
    }
}
