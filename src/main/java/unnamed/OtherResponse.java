/*
 * A single stateless instance, so such replies can be recognised by identity.
 */
package unnamed;

/**
 * A well-formed CCID reply of another message type than the command expects.
 */
public final class OtherResponse implements CcidResponse {
    public static final OtherResponse INSTANCE = new OtherResponse();
}
