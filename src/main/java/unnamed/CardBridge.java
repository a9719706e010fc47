package unnamed;

/**
 * The card operations beside the PIN changes: the PIN status and a qualified signature.
 */
public interface CardBridge {
    void requestStatus(StatusCallback callback);

    void submitSessionTask(CoreConfig coreConfig, PinSession pinSession, byte[] data, QualifiedCertificate certificate, Transformer completion);
}
