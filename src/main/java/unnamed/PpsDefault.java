/*
 * A stateless PPS outcome shared as one INSTANCE, since it carries no data.
 */
package unnamed;

public final class PpsDefault implements PpsResult {
    public static final PpsDefault INSTANCE = new PpsDefault();
}
