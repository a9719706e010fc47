package unnamed;

/** The main screen's banner: its message (null when none) and the action its button runs. */
public final class NotificationBanner {
    public final StateFlow message = new StateFlow(null);
    public final MutableState action = StateFactories.mutableStateOf(null);
    public final Action loader;

    public NotificationBanner(Action loader) {
        this.loader = loader;
    }

    /** Reads the message again from the loader. */
    public void refresh() {
        if (loader != null) {
            message.setValue(loader.invoke());
        }
    }

    public void dismiss() {
        message.setValue(null);
        action.setValue(null);
    }
}
