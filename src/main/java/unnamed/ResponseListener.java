/*
 * Callbacks for one exchange: data received, an error path, and dispatch of a new Request.
 */
package unnamed;

public interface ResponseListener {
    void onDataReceived(CoreConfig rapduHandler,
                        PinSession sender,
                        byte[] rapdu,
                        QualifiedCertificate apdu,
                        Transformer callback);

    void onError(Transformer callback);

    void dispatch(Request request);
}
