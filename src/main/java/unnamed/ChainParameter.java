/*
 * Named bChainParameter values; code holds the byte value, for example 0x03 for CONTINUE.
 */
package unnamed;

/**
 * bChainParameter of a CCID data block.
 */
public enum ChainParameter {
    COMPLETE(0x00),
    BEGIN(0x01),
    END(0x02),
    CONTINUE(0x03),
    EMPTY(0x10);

    public final int code;

    ChainParameter(int code) {
        this.code = code;
    }
}
