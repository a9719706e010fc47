package unnamed;

/**
 * A certificate outcome reported to the screens.
 */
public interface CertificateBase {
}
