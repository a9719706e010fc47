package unnamed;

/** An integrity token handed to a TokenReceiver. */
public final class IntegrityToken {
}
