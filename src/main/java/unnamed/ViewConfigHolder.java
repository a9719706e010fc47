/*
 * Mutable holder implementing ViewConfig through plain setters and an enabled getter. The two
 * style setters take a FocusRestoreAction and store it in fields typed Transformer. The eight
 * ComponentHost fields have no accessors here and are set by direct field access.
 */
package unnamed;

public final class ViewConfigHolder implements ViewConfig {

    public boolean enabled;

    public ComponentHost startBox;
    public ComponentHost endBox;
    public ComponentHost topBox;
    public ComponentHost bottomBox;
    public ComponentHost leftBox;
    public ComponentHost rightBox;
    public ComponentHost centerBox;
    public ComponentHost extraBox;
    public Transformer textStyle;
    public Transformer iconStyle;
    public BorderColors shapeSpec;

    /**
     * Stores the reference as given, with no null check or copy.
     */
    @Override
    public final void setTextStyle(FocusRestoreAction value) {
        this.textStyle = value;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final void setShapeSpec(BorderColors value) {
        this.shapeSpec = value;
    }

    @Override
    public final void setIconStyle(FocusRestoreAction value) {
        this.iconStyle = value;
    }
}
