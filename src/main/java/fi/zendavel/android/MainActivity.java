package fi.zendavel.android;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LifecycleHelper;
import unnamed.LifecycleOwner;
import unnamed.LifecycleTracker;
import unnamed.MutableState;
import unnamed.NfcCardReader;
import unnamed.NfcReaderState;
import unnamed.ReaderEvent;
import unnamed.ReaderState;
import unnamed.StateFactories;
import unnamed.UsbCardReaderController;

public class MainActivity extends Activity implements LifecycleOwner {
    public static int marker;

    private final LifecycleTracker lifecycle = new LifecycleTracker(this);
    public final MutableState readerState = StateFactories.mutableStateOf(new ReaderState());
    public final MutableState nfcState = StateFactories.mutableStateOf(new NfcReaderState(ReaderEvent.TURNED_OFF));
    public UsbCardReaderController readerController;
    public NfcCardReader nfcReaderController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleHelper.installLifecycleDispatcher(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcReaderController != null) {
            nfcReaderController.updateReaderMode();
        }
    }

    @Override
    public LifecycleTracker getLifecycle() {
        return lifecycle;
    }
}
