/*
 * Performs one of many small conversions, chosen by the kind byte fixed at construction. These
 * include packing and unpacking animation vectors and two-float longs, computing deletion spans
 * around a text cursor, and rebuilding saved state from lists. Other kinds run simple null and
 * night-mode tests or return constant results. Each call casts its argument to the type its kind
 * expects, so a mismatched argument throws ClassCastException. Kinds above 28 and negative bytes
 * take the default branch, which unpacks a SizeValue.
 */
package unnamed;

import kotlin.Unit;

import android.content.res.Resources;

import java.util.List;

public final class ValueConverter implements Transformer {
    public final byte kind;

    public ValueConverter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        var kind = this.kind;
        var unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                Extent extent = ((ChipState) obj).extent;
                // Kind 0 returns the extent's width as max minus min; for min 2 and max 10 it
                // yields 8.
                return (extent.maxValue - extent.minValue);
            case 1:
                return new ScrollState((Integer) obj);
            case 2:
                PackedVector packedVector = (PackedVector) obj;
                // The high 32 bits carry the first float and the low 32 bits the second; packed
                // 0x3F80000040000000 gives the vector (1.0, 2.0).
                long packed = packedVector.packed;
                // Both halves set to NaN mark an unspecified value
                if ((0x7fffffff7fffffffL & packed) != 9205357640488583168L) {
                    return AnimationVector.of(Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (packedVector.packed & 4294967295L)));
                }
                // A packed value that matches the unspecified pattern unpacks to the shared zero
                // vector instead.
                return ZeroVector.VALUE;
            case 3:
                AnimationVector vector2 = (AnimationVector) obj;
                long high = Float.floatToRawIntBits(vector2.values[0]);
                // Kind 3 reverses kind 2. Masking the low half stops a negative float's
                // sign-extended bits from overwriting the high half; -1.0 has raw bits 0xBF800000,
                // which is a negative int.
                return PackedVector.box(Float.floatToRawIntBits(vector2.values[1]) & 4294967295L | high << 32);
            case 4:
                return Boolean.valueOf(obj == null);
            case 5:
            case 6:
                return unit;
            case 7:
                Boolean bool = Boolean.TRUE;
                ThemeSetter setter = (ThemeSetter) obj;
                setter.set(SemanticKeys.flagged, bool);
                return unit;
            case 8:
                Resources resources = (Resources) obj;
                resources.getClass();
                // Masking uiMode with 48 keeps Android's night-mode bits, and 32 is the night-yes
                // value, so this reports whether night mode is on.
                int i = resources.getConfiguration().uiMode & 48;
                return Boolean.valueOf(i == 32);
            case 9:
                ((Integer) obj).intValue();
                // The argument is unboxed first, so a null throws, but its value is ignored; every
                // call returns the same FallbackValue.
                return FallbackValue.VALUE;
            case 10:
                SelectionContext context = (SelectionContext) obj;
                String text = context.value.text.text;
                long j = context.selection;
                int i2 = OffsetConstants.stability;
                // The cursor is the low 32 bits of the packed selection.
                int cursor = (int) (j & 4294967295L);
                int previous = -1;
                if (cursor > 0) {
                    BreakFinder finder = DelayHelper.breakFinder();
                    if (finder != null) {
                        // A break finder, when present, supplies the boundary before the cursor.
                        // With no finder or a negative result, the code falls back to one code
                        // point back: for text "ab" and cursor 2, previous becomes 1.
                        previous = finder.precedingBreak(text, cursor - 1);
                    }
                    if (previous < 0) {
                        previous = Character.offsetByCodePoints(text, cursor, -1);
                    }
                }
                // At cursor 0, previous stays -1 and there is nothing before the cursor to delete,
                // so null is returned.
                if (previous == -1) {
                    return null;
                }
                int i3 = ((int) (context.selection & 4294967295L)) - previous;
                // The first argument holds how far back from the cursor the deletion reaches, 2 -
                // 1 = 1 in the example above.
                return new DeleteSpan(i3, 0);
            case 11:
                SelectionContext context2 = (SelectionContext) obj;
                String text2 = context2.value.text.text;
                long j2 = context2.selection;
                int i4 = OffsetConstants.stability;
                // Kind 11 mirrors kind 10 going forward: with cursor 3 and the next break at 5, it
                // returns DeleteSpan(0, 2), and -1 from followingBreak yields null.
                int next = DelayHelper.followingBreak(text2, (int) (j2 & 4294967295L));
                if (next == -1) {
                    return null;
                }
                int i5 = next - ((int) (context2.selection & 4294967295L));
                return new DeleteSpan(0, i5);
            case 12:
                SelectionContext context3 = (SelectionContext) obj;
                // Kinds 12 to 15 use word and line boundaries from the context, and a null
                // boundary yields null. Earlier boundaries fill the first span argument and later
                // ones the second; for cursor 7 and line start 3, kind 14 returns DeleteSpan(4,
                // 0).
                Number num = context3.previousWordOffset();
                if (num == null) {
                    return null;
                }
                int intValue = num.intValue();
                int i6 = OffsetConstants.stability;
                int i7 = (int) (context3.selection & 4294967295L);
                return new DeleteSpan(i7 - intValue, 0);
            case 13:
                SelectionContext context4 = (SelectionContext) obj;
                Number num2 = context4.nextWordOffset();
                if (num2 == null) {
                    return null;
                }
                int intValue2 = num2.intValue();
                int i8 = OffsetConstants.stability;
                int i9 = (int) (context4.selection & 4294967295L);
                return new DeleteSpan(0, intValue2 - i9);
            case 14:
                SelectionContext context5 = (SelectionContext) obj;
                Number num3 = context5.lineStartOffset();
                if (num3 == null) {
                    return null;
                }
                int intValue3 = num3.intValue();
                int i10 = OffsetConstants.stability;
                int i11 = (int) (context5.selection & 4294967295L);
                return new DeleteSpan(i11 - intValue3, 0);
            case 15:
                SelectionContext context6 = (SelectionContext) obj;
                Number num4 = context6.lineEndOffset();
                if (num4 == null) {
                    return null;
                }
                int intValue4 = num4.intValue();
                int i12 = OffsetConstants.stability;
                int i13 = (int) (context6.selection & 4294967295L);
                return new DeleteSpan(0, intValue4 - i13);
            case 16:
                List values = (List) obj;
                Object companion = OrientedLayoutState.COMPANION;
                // Kind 16 rebuilds an OrientedLayoutState from a saved list, where index 1 holds
                // the vertical flag and index 0 the float value. A shorter list or a null entry
                // throws.
                Object obj3 = values.get(1);
                obj3.getClass();
                Orientation orientation = ((Boolean) obj3).booleanValue() ? Orientation.Vertical : Orientation.Horizontal;
                Object obj2 = values.get(0);
                obj2.getClass();
                float floatValue = (Float) obj2;
                return new OrientedLayoutState(orientation, floatValue);
            case 17:
            case 20:
                return unit;
            case 18:
                return Boolean.valueOf(((BorderColors) obj) == null);
            case 19:
                obj.getClass();
                List list = (List) obj;
                Object obj4 = list.get(0);
                DelegatingFunction tagEntry = TagRegistry.tagSaver;
                Boolean bool2 = Boolean.FALSE;
                // Kind 19 restores each list entry through its saver. FALSE or null entries give
                // null, and the getClass checks then throw, so both entries must be present.
                NfcTag nfcTag = (ObjectUtils.areEqual(obj4, bool2) || obj4 == null) ? null : (NfcTag) ((Transformer) tagEntry.valueFunction).apply(obj4);
                nfcTag.getClass();
                Object obj5 = list.get(1);
                int i14 = OffsetConstants.stability;
                DelegatingFunction offsetEntry = TagRegistry.offsetSaver;
                OffsetConstants offsetConstants = (ObjectUtils.areEqual(obj5, bool2) || obj5 == null) ? null : (OffsetConstants) ((Transformer) offsetEntry.valueFunction).apply(obj5);
                offsetConstants.getClass();
                // Only the packed value of the restored offset goes into the TextSelection.
                return new TextSelection(nfcTag, offsetConstants.packedValue, null);
            case 21:
                return unit;
            case 22:
                return unit;
            case 23:
                return unit;
            case 24:
                // Kinds 24 to 28 wrap single numbers in vectors or read values[0] back. Kind 26
                // truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                return AnimationVector.of((Float) obj);
            case 25:
                return AnimationVector.of(((Integer) obj).intValue());
            case 26:
                return Integer.valueOf((int) ((AnimationVector) obj).values[0]);
            case 27:
                return AnimationVector.of((Float) obj);
            case 28:
                return Dp.of(((AnimationVector) obj).values[0]);
            default:
                // Unpacks a SizeValue the same way as kind 2, but with no unspecified check, so
                // every packed value is converted.
                SizeValue packedSize = (SizeValue) obj;
                return AnimationVector.of(Float.intBitsToFloat((int) (packedSize.packed >> 32)), Float.intBitsToFloat((int) (packedSize.packed & 4294967295L)));
        }
    }
}
