/*
 * Runs one of several jobs chosen by taskType. Each job reads the five untyped slots first to
 * fifth as different types. Type 0 forwards the slots to a RequestDispatcher. Type 1 starts one
 * background verification of a document. Type 2 runs the callback that matches a PersonAction
 * ordinal. Any other type, including the 3 set by the five-argument constructor, signs out in a
 * fixed order: it runs the first step, clears the cached pin and metadata, and runs the second
 * step. It then moves paired-device records from preferences into session stores and wipes the
 * credential keys.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;

import fi.zendavel.android.ZendaVelApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SignOutTask implements Action {
    /**
     * The meaning and runtime type of these slots depend on taskType. Each branch of invoke casts
     * them blindly, so a mismatched slot throws ClassCastException.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public final byte taskType;

    /**
     * Builds the sign-out job. The metadata repo, pairing session and credential store may be
     * null, and their steps are then skipped. The two steps are run without a null check.
     */
    public SignOutTask(Action firstStep, MetadataRepo metadataRepo, Action secondStep, PairingSession pairingSession, CredentialStore credentialStore) {
        this.taskType = 3;
        this.first = firstStep;
        this.second = metadataRepo;
        this.third = secondStep;
        this.fourth = pairingSession;
        this.fifth = credentialStore;
    }

    /**
     * Leaves every slot null, so a caller must assign the slots that its type reads before invoke
     * runs.
     */
    public SignOutTask(byte taskType) {
        this.taskType = taskType;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        byte type = this.taskType;
        Unit result = null;
        switch (type) {
            case 0:
                ((RequestDispatcher) this.second).dispatch((Action) this.first, (Listener) this.third, (String) this.fourth, (Request) this.fifth);
                return unit;
            case 1:
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                ObservableValue documentState = (MutableState) this.first;
                MutableState inProgress = (MutableState) this.third;
                SignedDocumentVerifier signedDocumentVerifier = (SignedDocumentVerifier) this.fourth;
                MutableState resultState = (MutableState) this.fifth;
                byte[] document = (byte[]) documentState.getValue();
                // The job starts only when a document exists and no run is marked in progress.
                // Setting inProgress to true before launching stops a second invoke from starting
                // a duplicate.
                if (document != null && !((Boolean) inProgress.getValue()).booleanValue()) {
                    inProgress.setValue(Boolean.TRUE);
                    Launcher.launch(coroutineScope, null, new CoroutineLambda(signedDocumentVerifier, document, resultState, inProgress, null, (byte) 4), 3);
                }
                return unit;
            case 2:
                PersonAction phase = (PersonAction) this.second;
                Action onFirst = (Action) this.first;
                Action onSecond = (Action) this.third;
                Action onThird = (Action) this.fourth;
                Action onFourth = (Action) this.fifth;
                // Ordinals 0 to 3 run the matching callback, and only the second callback may be
                // null. Ordinal 4 does nothing but still returns Unit. Any other ordinal reports
                // noWhenBranchMatched and returns null.
                int ordinal = phase.ordinal();
                if (ordinal == 0) {
                    onFirst.run();
                } else if (ordinal == 1) {
                    if (onSecond != null) {
                        onSecond.run();
                    }
                } else if (ordinal == 2) {
                    onThird.run();
                } else if (ordinal == 3) {
                    onFourth.run();
                } else if (ordinal != 4) {
                    Assertions.noWhenBranchMatched();
                    return result;
                }
                result = unit;
                return result;
            default:
                Action firstStep = (Action) this.first;
                MetadataRepo metadataRepo = (MetadataRepo) this.second;
                Action secondStep = (Action) this.third;
                PairingSession pairingSession = (PairingSession) this.fourth;
                CredentialStore credentialStore = (CredentialStore) this.fifth;
                // The first step runs before the pin and metadata are cleared, and the second step
                // runs after them.
                firstStep.run();
                String previousPin = PinCache.activePin;
                // Clears the static pin shared through PinCache.
                PinCache.activePin = null;
                if (metadataRepo != null) {
                    metadataRepo.reset();
                }
                secondStep.run();
                if (pairingSession != null) {
                    // The registry is read from the session before close, and it is used later to
                    // read and wipe the stored records.
                    PairedDeviceRegistry registry = pairingSession.bridge;
                    pairingSession.close();
                    Context context = pairingSession.context;
                    Context applicationContext = context.getApplicationContext();
                    // If the application context is not a ZendaVelApplication, the service start
                    // and stop calls are skipped and a fresh SessionCache built from the context
                    // is used.
                    ZendaVelApplication application = applicationContext instanceof ZendaVelApplication ? (ZendaVelApplication) applicationContext : null;
                    if (application != null) {
                        application.getServices().start();
                    }
                    if (application != null) {
                        application.getServices().stop();
                    }
                    SessionCache deviceStore = (application == null || (deviceStore = (SessionCache) application.sessionCache.getValue()) == null)
                            ? new SessionCache(context)
                            : deviceStore;

                    Iterator devices = registry.loadPairedDevices().iterator();
                    while (devices.hasNext()) {
                        DeviceRecord record = (DeviceRecord) devices.next();
                        // The try is per record, so a failure while decoding or storing one record
                        // does not stop the others.
                        try {
                            String hex = record.hex;
                            byte[] byteArray = null;
                            // Decode the hex string; any invalid pair leaves the result null
                            if (hex.length() != 0 && hex.length() % 2 == 0) {
                                // Example: "0aff" has an even length of 4 and gives a two-byte
                                // array. "abc" has an odd length and is skipped, and so is an
                                // empty string.
                                byte[] decoded = new byte[hex.length() / 2];
                                int index = 0;
                                while (true) {
                                    if (index >= decoded.length) {
                                        byteArray = decoded;
                                        break;
                                    }
                                    String substring = hex.substring(index * 2, (index * 2) + 2);
                                    Integer parseHexOrNull = StringUtils.toIntOrNull(substring, 16);
                                    if (parseHexOrNull == null) {
                                        break;
                                    }
                                    // The cast keeps only the low 8 bits, so "ff" parses to 255
                                    // and is stored as -1.
                                    decoded[index] = (byte) parseHexOrNull.intValue();
                                    index++;
                                }
                            }
                            if (byteArray != null) {
                                // A record is stored with the current time only when every pair
                                // decoded.
                                deviceStore.store(byteArray, System.currentTimeMillis());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // After the loop, the whole preference key is removed, and the session's
                    // device list and selection are emptied.
                    SharedPreferences.Editor edit = ((SharedPreferences) registry.delegate).edit();
                    edit.remove("paired_devices");
                    edit.apply();
                    pairingSession.devices.setValue(EmptyItems.INSTANCE);
                    pairingSession.selected.setValue(null);
                }
                if (credentialStore != null) {
                    // Clears the session, pin and token keys, then sets the flag to false.
                    credentialStore.sessionKey.clear(null);
                    credentialStore.pinKey.clear(null);
                    credentialStore.tokenKey.clear(null);
                    credentialStore.flag.update(null, Boolean.FALSE);
                    PairedDeviceRegistry bridge = credentialStore.bridge;
                    Iterator records = bridge.loadPairedDevices().iterator();
                    while (records.hasNext()) {
                        DeviceRecord record = (DeviceRecord) records.next();
                        try {
                            String hex = record.hex;
                            // This path parses with Integer.parseInt, which throws on a bad pair.
                            // The exception is caught, so that record is not stored.
                            List<String> splitPairs = StringUtils.splitPairs(hex);
                            ArrayList arrayList = new ArrayList<>(ObjectUtils.sizeOrDefault(splitPairs));
                            Iterator<String> pairs = splitPairs.iterator();
                            while (pairs.hasNext()) {
                                String pair = pairs.next();
                                ListUtils.checkRadix(16);
                                arrayList.add(Byte.valueOf((byte) Integer.parseInt(pair, 16)));
                            }
                            credentialStore.store.store(CollectionUtils.toByteArray(arrayList), System.currentTimeMillis());
                        } catch (Exception ignored) {
                        }
                        // Runs outside the try, so each record is removed from the registry
                        // whether or not storing it succeeded.
                        bridge.removePairedDevice(record.hex);
                    }
                    // Removes the whole key after each record has already been removed one by one.
                    SharedPreferences.Editor editor = ((SharedPreferences) bridge.delegate).edit();
                    editor.remove("paired_devices");
                    editor.apply();
                }
                return unit;
        }
    }
}
