package unnamed;

/** The pairing with the web service: the code being paired and whether a pairing is running. */
public final class PairingController {
    public final MutableState code = StateFactories.mutableStateOf(null);
    public final MutableState running = StateFactories.mutableStateOf(Boolean.FALSE);

    public void start(String pairingCode) {
        code.setValue(pairingCode);
        running.setValue(Boolean.TRUE);
    }

    public void cancel() {
        running.setValue(Boolean.FALSE);
        code.setValue(null);
    }
}
