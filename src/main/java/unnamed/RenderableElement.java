/*
 * Renders into an EditingBuffer; by default it has no callback and ignores onMeasure.
 */
package unnamed;

public interface RenderableElement {
    void render(EditingBuffer buffer);

     default EditCallback getCallback() {
        return null;
    }

    default void onMeasure(ThemeSetter measureScope) { }
}
