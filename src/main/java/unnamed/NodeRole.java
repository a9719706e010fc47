/*
 * A value type over an int that accepts any value. Two roles are equal exactly when their values
 * match, and the value serves as its own hash code.
 */
package unnamed;

/**
 * A node's accessibility role: 0 button, 1 checkbox, 2 switch, 3 radio button, 4 tab, 5 image,
 * 6 dropdown list, 7 value picker.
 */
public final class NodeRole {
    public final int value;

    public NodeRole(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NodeRole && ((NodeRole) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
