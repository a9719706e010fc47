/*
 * Groups the signed-in user's stored entries, the paired device registry and the session cache
 * with the banner state the main screen observes. In this class, message and action change only
 * through refresh and dismiss. loader is set from outside and read on each refresh.
 */
package unnamed;

/**
 * What the app keeps for a signed-in user: the session key, the PIN, the token and the signed-in
 * flag, the paired devices (bridge) and the store that keeps keys of devices taken off that list. The main
 * screen shows its banner: the message (null when none, read again from loader) and the action its button runs.
 */
public final class CredentialStore {
    public final StoredEntry sessionKey;
    public final StoredEntry pinKey;
    public final StoredEntry tokenKey;
    public final StoredEntry flag;
    public final PairedDeviceRegistry bridge;
    public final SessionCache store;
    public final StateFlow message = new StateFlow(null);
    public final MutableState action = StateFactories.mutableStateOf(null);
    /**
     * May stay null, in which case refresh keeps the current message.
     */
    public Action loader;

    public CredentialStore(StoredEntry sessionKey, StoredEntry pinKey, StoredEntry tokenKey, StoredEntry flag,
            PairedDeviceRegistry bridge, SessionCache store) {
        this.sessionKey = sessionKey;
        this.pinKey = pinKey;
        this.tokenKey = tokenKey;
        this.flag = flag;
        this.bridge = bridge;
        this.store = store;
    }

    /** Reads the banner's message again from the loader. */
    public void refresh() {
        if (loader != null) {
            message.setValue(loader.invoke());
        }
    }

    /**
     * Clears the message and the action together, so the banner's text and button never disagree.
     */
    public void dismiss() {
        message.setValue(null);
        action.setValue(null);
    }
}
