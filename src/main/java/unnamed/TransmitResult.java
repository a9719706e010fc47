package unnamed;

/**
 * Outcome of one CCID command exchange: TransmitSuccess or TransmitFailure.
 */
public interface TransmitResult {
}
