/*
 * A mutable data holder; ValidationMaterialCollector casts every certificateChain element to
 * byte[], so the list must hold only byte arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What to collect validation material for: the signer's certificate, its chain and its timestamps. */
public final class ValidationMaterialCollectionRequest {
    public byte[] signerCertificate;
    public ArrayList certificateChain;
    public List timestamps;
}
