/*
 * Holds one ByteParam, set at construction and never replaced.
 */
package unnamed;

public final class ParamWrapper {
    public final ByteParam param;

    public ParamWrapper(ByteParam param) {
        this.param = param;
    }
}
