/*
 * Immutable three-element tuple that compares all three elements with equals, hashes them with
 * multiplier 31, and prints as (a, b, c). equals and hashCode call methods on each element, so a
 * null element throws NullPointerException there.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Triple) {
                Triple o = (Triple) other;
                if (first.equals(o.first) && second.equals(o.second) && third.equals(o.third))
                    return true;
                else return false;
            } else return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        // Example: elements hashing to 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        int h = first.hashCode();
        h = (h * 31) + second.hashCode();
        h = (h * 31) + third.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
