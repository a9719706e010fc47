package unnamed;

/** The app's settings as observable states. */
public final class AppSettings {
    public final MutableState primaryState = StateFactories.mutableStateOf(new PrimarySetting());
    public final MutableState secondaryState = StateFactories.mutableStateOf(new SecondarySetting());
}
