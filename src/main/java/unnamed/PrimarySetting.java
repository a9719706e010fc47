package unnamed;

/** The app's primary setting, as its settings state holds it. */
public final class PrimarySetting {
}
