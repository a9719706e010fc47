/*
 * Accessors that a focus group implements; only enabled can be read back, and the other properties
 * are write-only here.
 */
package unnamed;

/**
 * Focus properties a focus group sets: whether it can take focus, its focus rect and what happens
 * when focus enters (setTextStyle) or leaves (setIconStyle) it.
 */
public interface ViewConfig {
    void setTextStyle(FocusRestoreAction value);

    boolean isEnabled();

    void setEnabled(boolean value);

    void setShapeSpec(BorderColors value);

    void setIconStyle(FocusRestoreAction value);
}
