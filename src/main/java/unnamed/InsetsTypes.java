/*
 * Converts the app's inset-type bitmask into the platform's WindowInsets.Type mask. It also maps a
 * single-bit type to the array slot that InsetsImpl uses for its rect tables.
 */
package unnamed;

import android.view.WindowInsets;

// Window inset type masks: bit 1 status bars, 2 navigation bars, 4 caption bar, 8 IME, 16 system
// gestures, 32 mandatory system gestures, 64 tappable element, 128 display cutout, 256 system
// overlays.
public final class InsetsTypes {
    private InsetsTypes() {
    }

    public static int toPlatformType(int typeMask) {
        int result = 0;
        // Each set bit from 1 to 256 is ORed in as its platform type, and bits above 256 are
        // dropped. Example: mask 3 gives statusBars() | navigationBars(), and mask 0 gives 0.
        for (int type = 1; type <= 256; type <<= 1) {
            if ((typeMask & type) == 0) {
                continue;
            }
            switch (type) {
                case 1:
                    result |= WindowInsets.Type.statusBars();
                    break;
                case 2:
                    result |= WindowInsets.Type.navigationBars();
                    break;
                case 4:
                    result |= WindowInsets.Type.captionBar();
                    break;
                case 8:
                    result |= WindowInsets.Type.ime();
                    break;
                case 16:
                    result |= WindowInsets.Type.systemGestures();
                    break;
                case 32:
                    result |= WindowInsets.Type.mandatorySystemGestures();
                    break;
                case 64:
                    result |= WindowInsets.Type.tappableElement();
                    break;
                case 128:
                    result |= WindowInsets.Type.displayCutout();
                    break;
                // Only type 256 reaches default, so that bit maps to system overlays.
                default:
                    result |= WindowInsets.Type.systemOverlays();
                    break;
            }
        }
        return result;
    }

    // The position of a single-bit type: 1 gives 0, 2 gives 1, 512 gives 9.
    public static int indexOf(int type) {
        // Rejects zero, values with more than one bit set and anything above 512. type & (type -
        // 1) clears the lowest set bit, so it is zero only for a power of two. Example: 6 & 5 is
        // 4, so 6 is rejected.
        if (type == 0 || (type & (type - 1)) != 0 || type > 512) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
        // Example: 8 has three trailing zeros, so it maps to slot 3.
        return Integer.numberOfTrailingZeros(type);
    }
}
