package unnamed;

public abstract class Defaults {
    public static final SpringSpec defaultSpring;
    static {
        // Spring shared by all users of this class; it is built once when the class loads.
        defaultSpring = Audit.createSpring(1.0f, 1.0f);
    }
}
