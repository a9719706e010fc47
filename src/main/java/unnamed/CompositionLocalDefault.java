/*
 * Supplies the default value for a composition local, chosen by the mode byte fixed at
 * construction. Some modes build an object or return a constant, and several return null. The rest
 * fail: most report through LocalsUtils.noLocalProvidedFor that a named local was never provided,
 * while others throw IllegalStateException or DefaultException. Modes 0 and 26 create a new
 * instance on every call to invoke.
 */
package unnamed;

public final class CompositionLocalDefault implements Action {
    /**
     * Selects the branch in invoke; values outside 0 to 28, including negative bytes, take the
     * default branch and return null.
     */
    public final byte mode;

    public CompositionLocalDefault(byte b) {
        this.mode = b;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return new LocalOwnersProvider();
            case 1:
                return null;
            case 2:
                // If noLocalProvidedFor returns instead of throwing, throw null still ends the
                // call with a NullPointerException; each later case that names a local follows the
                // same pattern.
                LocalsUtils.noLocalProvidedFor("LocalAutofillTree");
                throw null;
            case 3:
                LocalsUtils.noLocalProvidedFor("LocalAutofillManager");
                throw null;
            case 4:
                LocalsUtils.noLocalProvidedFor("LocalClipboardManager");
                throw null;
            case 5:
                LocalsUtils.noLocalProvidedFor("LocalClipboard");
                throw null;
            case 6:
                LocalsUtils.noLocalProvidedFor("LocalFontFamilyResolver");
                throw null;
            case 7:
                LocalsUtils.noLocalProvidedFor("LocalGraphicsContext");
                throw null;
            case 8:
                LocalsUtils.noLocalProvidedFor("LocalDensity");
                throw null;
            case 9:
                LocalsUtils.noLocalProvidedFor("LocalFocusManager");
                throw null;
            case 10:
                LocalsUtils.noLocalProvidedFor("LocalFontLoader");
                throw null;
            case 11:
                LocalsUtils.noLocalProvidedFor("LocalHapticFeedback");
                throw null;
            case 12:
                LocalsUtils.noLocalProvidedFor("LocalInputManager");
                throw null;
            case 13:
                LocalsUtils.noLocalProvidedFor("LocalLayoutDirection");
                throw null;
            case 14:
                LocalsUtils.noLocalProvidedFor("LocalProvidableLocaleList");
                throw null;
            case 15:
                return null;
            case 16:
                return null;
            case 17:
                LocalsUtils.noLocalProvidedFor("LocalTextToolbar");
                throw null;
            case 18:
                // The unexpected call is reported first, and DefaultException is then thrown, so
                // this mode never returns a value.
                ErrorReporter.illegalState("Unexpected call to default provider");
                throw new DefaultException();
            case 19:
                // Modes 19 to 21 return fixed values: 1.0f as a boxed Float, then the two shared
                // Boolean constants.
                return Float.valueOf(1.0f);
            case 20:
                return Boolean.TRUE;
            case 21:
                return Boolean.FALSE;
            case 22:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 23:
                LocalValue root = LocalRegistry.root;
                return EmptyLocal.INSTANCE;
            case 24:
                return null;
            case 25:
                return Dp.of(48.0f);
            case 26:
                return new LayoutNode();
            case 27:
                return null;
            case 28:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            default:
                return null;
        }
    }
}
