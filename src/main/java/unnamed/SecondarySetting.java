package unnamed;

/** The app's secondary setting, as its settings state holds it. */
public final class SecondarySetting {
}
