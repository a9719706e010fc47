/*
 * Keeps the timestamp-authority settings as observable states, in step with the persisted store.
 * load publishes each stored authority as an address and username row. add and remove each read
 * the whole list, change a copy, save it, wipe every password and then call load, so the states
 * reflect what was saved. A StoreError goes into the error state instead of propagating, except
 * from tsaConfigs.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings as observable states: the timestamp authorities (1 to 8; a password kept encrypted under
 * the keystore key) as the settings store reads them, and the last store error ("MALFORMED", "UNAVAILABLE").
 */
public final class AppSettings {
    public static final LocalKey LOCAL = Launcher.createLocal(() -> null);
    public static final int MAX_AUTHORITIES = 8;

    public final MutableState primaryState = StateFactories.mutableStateOf(new PrimarySetting());
    public final MutableState secondaryState = StateFactories.mutableStateOf(new SecondarySetting());
    public final MutableState authorities = StateFactories.mutableStateOf(List.of());
    public final MutableState error = StateFactories.mutableStateOf(null);
    /** The authority store: its secret store (keystore alias, preferences) in primary, its preferences in secondary. */
    public ConverterHolder store;

    public AppSettings() {
    }

    /**
     * Only this constructor sets store. The no-argument one leaves it null, so load, add, remove
     * and tsaConfigs need an instance built by this one.
     */
    public AppSettings(SharedPreferences preferences, String keyAlias) {
        this.store = new ConverterHolder(new ConverterHolder(keyAlias, preferences, (byte) 24), preferences, (byte) 25);
    }

    /** Reads the authorities from the store; a store error leaves the list empty and is shown. */
    public void load() {
        try {
            List loaded = store.loadAuthorities();
            List<String[]> rows = new ArrayList<>();
            for (Object item : loaded) {
                Authority authority = (Authority) item;
                // Only address and username go into the published rows, so the password never
                // reaches UI state.
                rows.add(new String[] {authority.address, authority.username});
                // The read copy's password is wiped as soon as its row is taken.
                authority.close();
            }
            authorities.setValue(rows);
            // A successful load clears any earlier error.
            error.setValue(null);
        } catch (StoreError e) {
            authorities.setValue(List.of());
            error.setValue(e.getMessage());
        }
    }

    /** Adds an authority (a blank username means none, and then no password is kept). */
    public boolean add(String address, String username, char[] password) {
        try {
            List loaded = store.loadAuthorities();
            Authority added = new Authority();
            added.address = address.trim();
            // A non-blank username is kept untrimmed, while the address is trimmed: " host "
            // becomes "host".
            added.username = username == null || username.isBlank() ? null : username;
            // The password is copied, so the caller may wipe its own array afterwards.
            added.password = added.username == null || password == null ? null : Arrays.copyOf(password, password.length);
            ArrayList list = new ArrayList(loaded);
            list.add(added);
            try {
                store.saveAuthorities(list);
            } finally {
                // The finally wipes every password in the list, the new one included, whether
                // saving succeeded or threw.
                ConverterHolder.closeAll(list);
            }
            load();
            return true;
        } catch (StoreError e) {
            error.setValue(e.getMessage());
            return false;
        }
    }

    /** Removes the authority at index; the last one stays (the list holds 1 to 8). */
    public boolean remove(int index) {
        try {
            ArrayList list = new ArrayList(store.loadAuthorities());
            // The removed authority is wiped here because closeAll below only reaches the
            // authorities still in the list. An out-of-range index throws
            // IndexOutOfBoundsException, which the StoreError catch does not handle.
            try {
                ((Authority) list.remove(index)).close();
                store.saveAuthorities(list);
            } finally {
                ConverterHolder.closeAll(list);
            }
            load();
            return true;
        } catch (StoreError e) {
            error.setValue(e.getMessage());
            return false;
        }
    }

    /** The authorities as the signing trust context takes them (Validator.createTrustContext), passwords decrypted. */
    public List<TsaConfig> tsaConfigs() throws StoreError {
        List<TsaConfig> configs = new ArrayList<>();
        // These authorities are not closed: their password arrays go into the configs as they are.
        // A StoreError propagates to the caller.
        for (Object item : store.loadAuthorities()) {
            Authority authority = (Authority) item;
            TsaConfig config = new TsaConfig();
            config.endpoint = authority.address;
            config.identity = authority.username;
            config.password = authority.password;
            configs.add(config);
        }
        return configs;
    }
}
