package unnamed;

/** Why the card refused an operation. */
public interface CardError {
}
