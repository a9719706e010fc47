/*
 * A single-method source of the label position fraction read by LabelPositionBlock.
 */
package unnamed;

/** How far a text field's label has moved from its resting place (0) to its raised place (1). */
public interface LabelProgress {
    float value();
}
