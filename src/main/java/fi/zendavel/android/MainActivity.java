package fi.zendavel.android;

import android.app.Activity;

public class MainActivity extends Activity {
    public static int marker;
}
