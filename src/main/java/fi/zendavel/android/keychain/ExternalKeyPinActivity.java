package fi.zendavel.android.keychain;

import android.app.Activity;
import android.os.Bundle;

public class ExternalKeyPinActivity extends Activity {
    public static final String EXTRA_PROMPT_ID = "fi.zendavel.android.keychain.extra.PROMPT_ID";
    public static int stabilityFlags;

    public long requestId;
    public boolean resultDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getLongExtra(EXTRA_PROMPT_ID, -1L);
    }
}
