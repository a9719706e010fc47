/*
 * Holds one TouchTarget; getTarget returns it typed as Object and gives null until it is set.
 */
package unnamed;

public final class TouchReceiver {
    private TouchTarget target;

    public Object getTarget() {
        return target;
    }

    public void setTarget(TouchTarget target) {
        this.target = target;
    }
}
