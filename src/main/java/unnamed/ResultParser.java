/*
 * Turns a native status answer into a CardSuccess or a CardFailure by its first byte, wiping the
 * bytes of every failed answer.
 */
package unnamed;

/**
 * Reads a native status answer: first byte 1 is success and the whole answer is opened through
 * the kind; 0 bridge error, 2 card unavailable, 3 rejected, 4 transport error and 5 invalid card
 * access are failures.
 */
public final class ResultParser {

    public static Object parse(byte[] bytes, ResultKs kind) {
        // An empty answer counts as status 0; & 0xFF reads the byte unsigned, so 0x81 gives 129
        // rather than -127.
        int status = bytes.length == 0 ? 0 : bytes[0] & 0xFF;
        if (status == 1) {
            CardSuccess success = new CardSuccess();
            success.value = kind.apply(bytes);
            return success;
        }
        ByteArrays.wipe(bytes);
        CardFailure failure = new CardFailure();
        // Status 2 or 4 gives TRANSPORT, 3 gives BAC_FAILED and 5 gives UNSUPPORTED_DEVICE; 0 and
        // any other value give BRIDGE_ERROR, so the answer {3} yields BAC_FAILED.
        switch (status) {
            case 2:
            case 4:
                failure.code = ErrorCode.TRANSPORT;
                break;
            case 3:
                failure.code = ErrorCode.BAC_FAILED;
                break;
            case 5:
                failure.code = ErrorCode.UNSUPPORTED_DEVICE;
                break;
            default:
                failure.code = ErrorCode.BRIDGE_ERROR;
                break;
        }
        return failure;
    }
}
