package fi.zendavel.android;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LifecycleHelper;
import unnamed.LifecycleOwner;
import unnamed.LifecycleTracker;

public class MainActivity extends Activity implements LifecycleOwner {
    public static int marker;

    private final LifecycleTracker lifecycle = new LifecycleTracker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleHelper.installLifecycleDispatcher(this);
    }

    @Override
    public LifecycleTracker getLifecycle() {
        return lifecycle;
    }
}
