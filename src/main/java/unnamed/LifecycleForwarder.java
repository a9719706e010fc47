package unnamed;

public final class LifecycleForwarder implements Lifecycle {
    public Controller controller;

    @Override
    public void dispose() {
        // Leaving the composition and being dropped before entering both update; entering does nothing.
        this.controller.update();
    }

    @Override
    public void attach() {}

    @Override
    public void onComplete() {
        this.controller.update();
    }
}
