/*
 * Turns an emoji support match mode into readable text; any value but 0, 1 or 2 comes back as
 * Invalid with the number, so 5 gives "Invalid(value=5)".
 */
package unnamed;

public final class EmojiMatchText {
    private EmojiMatchText() {
    }

    /**
     * The name of an emoji support match mode: 0 default, 1 none, 2 all.
     */
    public static String describe(int mode) {
        switch (mode) {
            case 0:
                return "EmojiSupportMatch.Default";
            case 1:
                return "EmojiSupportMatch.None";
            case 2:
                return "EmojiSupportMatch.All";
            default:
                return "Invalid(value=" + mode + ")";
        }
    }
}
