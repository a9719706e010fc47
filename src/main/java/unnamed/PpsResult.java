package unnamed;

/**
 * A card's answer to a PPS request: PpsWithFiDi, PpsDefault or PpsRejected.
 */
public interface PpsResult {
}
