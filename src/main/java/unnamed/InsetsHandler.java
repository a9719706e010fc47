/*
 * A callback that receives the insets given to a view and returns an InsetsCompat in answer.
 */
package unnamed;

public interface InsetsHandler {
    InsetsCompat onApplyWindowInsets(InsetsCompat insets);
}
