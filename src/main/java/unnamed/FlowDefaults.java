/*
 * Holds constants only; the private constructor prevents instances.
 */
package unnamed;

/**
 * Buffer capacities of channel flows: MARKER (-2) asks for the default buffer, RENDEZVOUS (0) for
 * none.
 */
public final class FlowDefaults {
    public static final int MARKER = -2;
    public static final int RENDEZVOUS = 0;

    private FlowDefaults() {
    }
}
