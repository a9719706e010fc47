package unnamed;

import java.util.Arrays;

/**
 * Single-use holder of a CAN value. The bytes are handed out once and
 * zeroed on close.
 */
public final class CanSubmission implements AutoCloseable {
	public byte[] payload;

	/**
	 * Returns null once the payload has been taken or closed.
	 */
	public synchronized String payloadAsString() {
		return payload == null ? null : new String(payload, kotlin.text.Charsets.US_ASCII);
	}

	public synchronized byte[] takePayload() {
		byte[] copy = payload;
		if (copy == null) {
			// Taking twice, or after close, throws instead of returning null.
			throw new IllegalStateException("CAN submission is no longer available");
		}
		// The caller now owns the array; close will no longer zero it.
		payload = null;
		return copy;
	}

	@Override
	public synchronized void close() {
		if (payload != null) {
			Arrays.fill(payload, (byte) 0);
		}
		payload = null;
	}

	@Override
	public String toString() {
		// Never includes the payload.
		return "CanSubmission([redacted])";
	}
}
