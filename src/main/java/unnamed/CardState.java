/*
 * Mutable probe result: whether buttons were pressed and how many attempts are left, with a
 * readable toString.
 */
package unnamed;

/** The card state a successful probe reports. */
public final class CardState {
    public boolean buttonsPressed;
    public int attemptsLeft;

    @Override
    public String toString() {
        return "CardState(buttonsPressed=" + buttonsPressed + ", attemptsLeft=" + attemptsLeft + ")";
    }
}
