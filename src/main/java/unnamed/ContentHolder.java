/*
 * BaseField subtype holding one public, mutable Content reference and nothing more.
 */
package unnamed;

public final class ContentHolder extends BaseField {
    public Content content;
}
