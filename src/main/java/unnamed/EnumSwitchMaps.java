/*
 * Builds one int table per enum when the class loads: TransportKind, HomeScreen, PersonAction,
 * ReaderEvent, ReaderStatus and CardPresence. Each table is sized to its enum's constant count and
 * holds a case number from 1 upward at each ordinal, and any ordinal that is never written stays
 * 0. Each store has its own try that catches only NoSuchFieldError. An index past the array's
 * length is not caught: it raises ArrayIndexOutOfBoundsException and so fails class
 * initialization.
 */
package unnamed;

/* Ordinal-to-case tables for enum switches; only the first table is kept in a field. */
public abstract class EnumSwitchMaps {
    /**
     * TransportKind ordinal 0 maps to case 1 and ordinal 1 to case 2, and any later ordinal reads
     * 0.
     */
    public static final int[] $SwitchMap$unnamed$TransportKind;

    static {
        // Sizing by values().length makes each table exactly as long as its enum, so the highest
        // index written sets the least number of constants the enum must have.
        int[] iArr = new int[TransportKind.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$unnamed$TransportKind = iArr;
        // HomeScreen ordinals 0 to 6 get cases 1 to 7 in order, which needs at least seven
        // constants.
        int[] iArr2 = new int[HomeScreen.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[3] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[4] = 5;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[5] = 6;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr2[6] = 7;
        } catch (NoSuchFieldError unused9) {
        }
        // PersonAction ordinals 0 to 4 get cases 1 to 5, which needs at least five constants.
        int[] iArr3 = new int[PersonAction.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr3[1] = 2;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr3[2] = 3;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr3[3] = 4;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr3[4] = 5;
        } catch (NoSuchFieldError unused14) {
        }
        // Cases do not follow ordinal order here: ordinal 4 maps to case 1 and ordinal 0 to case
        // 10. Writing index 10 requires at least 11 ReaderEvent constants.
        int[] iArr4 = new int[ReaderEvent.values().length];
        try {
            iArr4[4] = 1;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            iArr4[6] = 2;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            iArr4[8] = 3;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            iArr4[7] = 4;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            iArr4[9] = 5;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            iArr4[1] = 6;
        } catch (NoSuchFieldError unused20) {
        }
        try {
            iArr4[3] = 7;
        } catch (NoSuchFieldError unused21) {
        }
        try {
            iArr4[5] = 8;
        } catch (NoSuchFieldError unused22) {
        }
        try {
            iArr4[2] = 9;
        } catch (NoSuchFieldError unused23) {
        }
        try {
            iArr4[0] = 10;
        } catch (NoSuchFieldError unused24) {
        }
        try {
            iArr4[10] = 11;
        } catch (NoSuchFieldError unused25) {
        }
        // Ordinal 3 maps to case 1 and ordinal 0 to case 7. Index 9 requires at least 10
        // ReaderStatus constants.
        int[] iArr5 = new int[ReaderStatus.values().length];
        try {
            iArr5[3] = 1;
        } catch (NoSuchFieldError unused26) {
        }
        try {
            iArr5[4] = 2;
        } catch (NoSuchFieldError unused27) {
        }
        try {
            iArr5[5] = 3;
        } catch (NoSuchFieldError unused28) {
        }
        try {
            iArr5[6] = 4;
        } catch (NoSuchFieldError unused29) {
        }
        try {
            iArr5[1] = 5;
        } catch (NoSuchFieldError unused30) {
        }
        try {
            iArr5[2] = 6;
        } catch (NoSuchFieldError unused31) {
        }
        try {
            iArr5[0] = 7;
        } catch (NoSuchFieldError unused32) {
        }
        try {
            iArr5[7] = 8;
        } catch (NoSuchFieldError unused33) {
        }
        try {
            iArr5[8] = 9;
        } catch (NoSuchFieldError unused34) {
        }
        try {
            iArr5[9] = 10;
        } catch (NoSuchFieldError unused35) {
        }
        // CardPresence ordinals 0 and 1 get cases 1 and 2.
        int[] iArr6 = new int[CardPresence.values().length];
        try {
            iArr6[0] = 1;
        } catch (NoSuchFieldError unused36) {
        }
        try {
            iArr6[1] = 2;
        } catch (NoSuchFieldError unused37) {
        }
    }
}
