/*
 * Maps between fling directions and their integer signs; fromSign finds a direction by a linear
 * search over values().
 */
package unnamed;

/** The way a fling went along its axis: 1 toward larger coordinates, 2 toward smaller. */
public enum SwipeDirection {
    FORWARD(1),
    BACKWARD(2);

    public final int sign;

    SwipeDirection(int sign) {
        this.sign = sign;
    }

    public static SwipeDirection fromSign(int sign) {
        for (SwipeDirection direction : values()) {
            if (direction.sign == sign) {
                return direction;
            }
        }
        // Any sign other than 1 or 2, such as 0, has no direction and throws.
        throw new IllegalArgumentException("swipe sign " + sign);
    }
}
