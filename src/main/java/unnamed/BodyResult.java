/*
 * HTTP result whose body is held in a mutable byte array.
 */
package unnamed;

public final class BodyResult implements HttpResult {
    public byte[] bytes;
}
