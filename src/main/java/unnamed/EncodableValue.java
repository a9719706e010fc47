/*
 * toBytes takes EncodingDefaults so the charset used can be chosen per call.
 */
package unnamed;

/** A value that writes itself as bytes. */
public interface EncodableValue {
    byte[] toBytes(EncodingDefaults defaults);
}
