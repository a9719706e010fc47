/*
 * A success outcome carrying the CCID response; response starts null until it is set.
 */
package unnamed;

public final class TransmitSuccess implements TransmitResult {
    public CcidResponse response;
}
