/*
 * Gives a draw pass its size, layout direction and DrawTarget, and lets it draw the content where
 * it chooses.
 */
package unnamed;

/** What a draw pass draws into: the target (canvas and size), the area's size and its layout direction. */
public interface DrawScope {
    LayoutDirection getLayoutDirection();

    long getSize();

    DrawTarget getDrawContext();

    void drawContent();
}
