package unnamed;

public final class Audit {
    private Audit() {
    }

    public static SpringSpec createSpring(float dampingRatio, float stiffness) {
        return new SpringSpec(dampingRatio, stiffness);
    }
}
