package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTransformTest {
    @Test
    public void srgbRedInDisplayP3AndBack() {
        RgbSpaceSpec p3 = new RgbSpaceSpec("Display P3", new float[] {0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f},
                WhitePointSpec.D65, RgbSpaceSpec.SRGB_ENCODE, RgbSpaceSpec.SRGB_DECODE, 0.0f, 1.0f, 7);
        long red = 0xffff0000L << 32;
        long inP3 = new ColorTransform(RgbSpaceSpec.SRGB, p3, 0).transform(red);
        assertEquals(7, StateValue.spaceId(inP3));
        assertEquals(0.9175f, StateValue.red(inP3), 0.002f);
        assertEquals(0.2003f, StateValue.green(inP3), 0.002f);
        assertEquals(0.1387f, StateValue.blue(inP3), 0.002f);
        assertEquals(1.0f, StateValue.alpha(inP3), 0.0f);
        long back = new ColorTransform(p3, RgbSpaceSpec.SRGB, 0).transform(inP3);
        assertEquals(red, back);
    }
}
