/*
 * Value object for a connecting state with one message; equality, hash and text form all derive
 * from message alone.
 */
package unnamed;

public final class ConnectingState implements ConnectionState {
    public String message;

    @Override
    public final boolean equals(Object obj) {
        // A null message makes this and hashCode throw NullPointerException.
        return this == obj || ((obj instanceof ConnectingState) && this.message.equals(((ConnectingState) obj).message));
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.concat("Connecting(message=", this.message, ")");
    }
}
