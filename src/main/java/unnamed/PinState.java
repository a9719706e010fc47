/*
 * A value that holds a card PIN's remaining tries; equals, hashCode and toString use the count
 * alone.
 */
package unnamed;

/**
 * How many tries a PIN has left on the card; none left means it is locked.
 */
public final class PinState {
    /**
     * The upper count of tries; the constructor does not check triesLeft against it.
     */
    public static final int MAX_TRIES = 3;

    public final int triesLeft;

    public PinState(int triesLeft) {
        this.triesLeft = triesLeft;
    }

    public boolean isLocked() {
        // Example: 1 try left is not locked; 0 is.
        return triesLeft == 0;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof PinState && triesLeft == ((PinState) other).triesLeft);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(triesLeft);
    }

    @Override
    public String toString() {
        return "PinState(triesLeft=" + triesLeft + ")";
    }

    /**
     * Not part of equals, so states with the same count but different sources are equal.
     */
    public PinSource source;
}
