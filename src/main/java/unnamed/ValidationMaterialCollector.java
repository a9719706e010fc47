/*
 * Copies every certificate in a request's chain into a PathCollector as an issuer candidate, in
 * list order, through the static collectInto.
 */
package unnamed;

/** The function behind PdfValidationMaterialCollector; collectInto seeds a collection with the request's chain. */
public final class ValidationMaterialCollector {
    public static final ValidationMaterialCollector INSTANCE = new ValidationMaterialCollector();

    /** The request's chain certificates become issuer candidates, so they are found without fetching. */
    public static void collectInto(ValidationMaterialCollectionRequest request, PathCollector builder) {
        // Each element is cast to byte[], so any other element type throws ClassCastException, and
        // a null chain throws before anything is added.
        for (Object certificate : request.certificateChain) {
            builder.addCandidate((byte[]) certificate);
        }
    }
}
