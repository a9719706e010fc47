/*
 * A mutable int box whose toString shows the value and the identity hash in hex, for example
 * IntRef(element = 3)@1b6d3586.
 */
package unnamed;

public final class IntRef {

    public int element = 0;

    @Override
    public final String toString() {
        int value = this.element;
        int hashCode = hashCode();
        ListUtils.checkRadix(16);
        String hex = Integer.toString(hashCode, 16);
        return "IntRef(element = " + value + ")@" + hex;
    }
}
