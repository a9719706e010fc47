package unnamed;

/**
 * A stateless PPS rejection, shared as one INSTANCE because it carries no data.
 */
public final class PpsRejected implements PpsResult {
    public static final PpsRejected INSTANCE = new PpsRejected();
}
