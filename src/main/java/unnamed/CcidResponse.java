package unnamed;

/**
 * A parsed CCID reply: data block, slot status, parameters, time extension, slot error or another message.
 */
public interface CcidResponse {
}
