package unnamed;

public final class LifecycleForwarder implements LifecycleCallbacks {
    public Controller controller;

    @Override
    public void onStart() {
        // Starting and stopping both trigger the same update; reset does nothing.
        this.controller.update();
    }

    @Override
    public void onReset() {}

    @Override
    public void onStop() {
        this.controller.update();
    }
}
