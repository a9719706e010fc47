/*
 * Checks colour conversion between RGB spaces on packed long colours, with components read back
 * through StateValue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTransformTest {
    @Test
    public void srgbRedInDisplayP3AndBack() {
        RgbSpaceSpec p3 = ColorSpaces.DISPLAY_P3;
        // The ARGB value sits in the upper 32 bits and the low bits are zero, which is the form
        // given here as sRGB.
        long red = 0xffff0000L << 32;
        long inP3 = new ColorTransform(ColorSpaces.SRGB, p3, 0).transform(red);
        assertEquals(7, StateValue.spaceId(inP3));
        assertEquals(0.9175f, StateValue.red(inP3), 0.002f);
        assertEquals(0.2003f, StateValue.green(inP3), 0.002f);
        assertEquals(0.1387f, StateValue.blue(inP3), 0.002f);
        assertEquals(1.0f, StateValue.alpha(inP3), 0.0f);
        long back = new ColorTransform(p3, ColorSpaces.SRGB, 0).transform(inP3);
        // Converting back restores the exact packed value, so the round trip is lossless at this
        // precision.
        assertEquals(red, back);
        assertEquals(0.5f, StateValue.alpha(StateValue.withAlpha(0.5f, inP3)), 0.001f);
        // sRGB decoding at 0.5: ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.2140.
        assertEquals(0.2140, ColorSpaces.SRGB.eotf.applyCurve(0.5), 0.0001);
        assertEquals(0.7297, ColorSpaces.ADOBE_RGB.oetf.applyCurve(0.5), 0.0001);
    }

    @Test
    public void hlgAndPqColoursShowInSrgb() {
        // A mid grey sent into each HDR space must return unchanged when read back as ARGB.
        long grey = 0xff808080L << 32;
        for (RgbSpaceSpec space : new RgbSpaceSpec[] {ColorSpaces.BT2020_HLG, ColorSpaces.BT2020_PQ}) {
            long packed = new ColorTransform(ColorSpaces.SRGB, space, 0).transform(grey);
            assertEquals(0xff808080, StateValue.toArgb(packed));
        }
    }
}
