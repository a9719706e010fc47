/*
 * An enabled flag with three optional hooks that do nothing by default, around a focus-restore
 * action and for applying border colors.
 */
package unnamed;

public interface Measurable2 {

    default void beforeAction(FocusRestoreAction focusRestoreAction) {
    }

    default void applyColors(BorderColors borderColors) {
    }

    default void afterAction(FocusRestoreAction focusRestoreAction) {
    }

    boolean isEnabled();

    void setEnabled(boolean z);
}
