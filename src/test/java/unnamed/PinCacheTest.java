/*
 * Runs through PinCache's static state in order within one test. storePin accepts only six digits
 * after trimming, and recordPin marks a CAN as refused and clears the active one. storePinAt with
 * a later clock value treats that countdown as over.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The CAN kept for the next read: six digits only, and a refused CAN held back for a countdown.
 */
public class PinCacheTest {

    @Test
    public void onlySixDigitsAreKeptAndARefusedCanWaitsOutItsCountdown() {
        // The static active CAN is cleared first so that state left by other tests cannot leak in.
        PinCache.activePin = null;
        PinCache.storePin("12345");
        assertNull(PinCache.getActivePin());
        PinCache.storePin("12a456");
        assertNull(PinCache.getActivePin());
        PinCache.storePin(" 123456 ");
        assertEquals("123456", PinCache.getActivePin());
        assertArrayEquals("123456".getBytes(StandardCharsets.US_ASCII), PinCache.activePinBytes());

        PinCache.recordPin("123456");
        assertNull(PinCache.getActivePin());
        // The refused CAN is held back for 5 seconds; storing it again is ignored meanwhile, while
        // a different CAN is accepted.
        assertEquals(5, PinCache.remainingSeconds("123456"));
        PinCache.storePin("123456");
        assertNull(PinCache.getActivePin());
        PinCache.storePin("654321");
        assertEquals("654321", PinCache.getActivePin());

        // A clock value 5000 ms ahead makes the countdown expire, so the same CAN is accepted
        // again.
        PinCache.storePinAt(System.currentTimeMillis() + 5000, "123456");
        assertEquals("123456", PinCache.activePin);
        assertEquals(0, PinCache.remainingSeconds("123456"));
    }
}
