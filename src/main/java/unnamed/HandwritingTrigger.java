package unnamed;

/** A source of stylus handwriting requests for a text field; fields compare it by identity. */
public final class HandwritingTrigger {
}
