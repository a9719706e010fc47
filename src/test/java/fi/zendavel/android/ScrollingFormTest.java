package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * Card management's Change PIN 1 form in the default window: its three fields measured alike, one under another;
 * a finger dragged up scrolls the form until Submit shows, and a tap there changes the PIN (writes target/pin-form.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollingFormTest {

    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void dragScrollsTheFormToSubmit() throws Exception {
        CoreNatives.card = new IdCard();
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int i = 0; i < 100 && !activity.host.testTags().contains("readerCanDialog"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        for (int i = 0; i < 100 && !activity.readerController.isReady(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.click("showCards"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("managementChangePin1"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.setText("managementCurrentPin", "1234"));
        assertTrue(activity.host.setText("managementNewPin", "4321"));
        assertTrue(activity.host.setText("managementNewPinRepeat", "4321"));
        ShadowLooper.idleMainLooper();
        Rect current = activity.host.bounds("managementCurrentPin");
        Rect repeat = activity.host.bounds("managementNewPinRepeat");
        assertEquals(current.height(), activity.host.bounds("managementNewPin").height());
        assertTrue(activity.host.bounds("managementNewPin").top >= current.bottom);
        Rect submit = activity.host.bounds("managementSubmit");
        assertTrue(submit.bottom > activity.host.getHeight());

        // a finger put down on the form and moved 200 px up: the form follows it past the touch slop (8 px)
        View window = activity.getWindow().getDecorView();
        int[] origin = new int[2];
        activity.host.getLocationInWindow(origin);
        float x = origin[0] + current.exactCenterX();
        float y = origin[1] + current.exactCenterY();
        long time = SystemClock.uptimeMillis();
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, x, y - 20 * step, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
        ShadowLooper.idleMainLooper();
        Rect moved = activity.host.bounds("managementSubmit");
        assertEquals(submit.top - 192, moved.top);
        assertTrue(moved.bottom <= activity.host.getHeight());
        assertEquals(repeat.height(), activity.host.bounds("managementNewPinRepeat").height());
        StartTest.writePng(window, new File("target/pin-form.png"));

        // a tap where Submit is drawn runs the change
        x = origin[0] + moved.exactCenterX();
        y = origin[1] + moved.exactCenterY();
        time = SystemClock.uptimeMillis();
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)));
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0)));
        String changed = activity.getString(unnamed.R.string.pin_changed);
        for (int i = 0; i < 100 && !activity.host.texts().contains(changed); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.texts().contains(changed));
        assertEquals(0x9000, CoreNatives.card.verify(IdCard.PIN1, "4321".getBytes(StandardCharsets.US_ASCII)));
        controller.pause().stop().destroy();
        unnamed.PinCache.activePin = null;
    }
}
