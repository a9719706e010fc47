package unnamed;

/**
 * Helpers of the material text fields and of accessibility roles.
 */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /** The Android widget class name reported for a role; tabs have none. */
    public static String roleClassName(int role) {
        switch (role) {
            case 0:
                return "android.widget.Button";
            case 1:
                return "android.widget.CheckBox";
            case 2:
                return "android.widget.Switch";
            case 3:
                return "android.widget.RadioButton";
            case 5:
                return "android.widget.ImageView";
            case 6:
                return "android.widget.Spinner";
            case 7:
                return "android.widget.NumberPicker";
            default:
                return null;
        }
    }
}
