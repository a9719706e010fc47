/*
 * Holds a tries-left count with value equality: two states with the same count are equal and hash
 * alike. isLocked is true only at exactly zero, so a negative count reads as unlocked.
 */
package unnamed;

/**
 * How many tries a PIN that the PUK unblocks has left; none left means it is locked.
 */
public final class PukState {
    public final int triesLeft;

    public PukState(int triesLeft) {
        this.triesLeft = triesLeft;
    }

    public boolean isLocked() {
        return triesLeft == 0;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof PukState && triesLeft == ((PukState) other).triesLeft);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(triesLeft);
    }

    @Override
    public String toString() {
        return "PukState(triesLeft=" + triesLeft + ")";
    }
}
