/*
 * An immutable holder for the claimed signing time.
 */
package unnamed;

import java.time.Instant;

/** What the signer claims about a signature: its signing time, written as the /M entry. */
public final class SignatureClaim {
    public final Instant signingTime;

    public SignatureClaim(Instant signingTime) {
        this.signingTime = signingTime;
    }
}
