/*
 * A verification result that holds the found signatures in an untyped list.
 */
package unnamed;

import java.util.List;

/**
 * The signatures found in a document, as SignatureDetails.
 */
public final class SignaturesList extends VerificationResult {
    public List items;
}
