/*
 * Builds one SettingsConfig at class load, choosing the SDK 34 strategy on API level 34 and above
 * and the legacy strategy below it.
 */
package unnamed;

import android.os.Build;

import java.lang.invoke.VarHandle;

public final class SignatureSettings {
   public static final SignatureSettings INSTANCE = new SignatureSettings();
   public static final SettingsConfig SETTINGS;

   static {
      CardReaderUtils strategy;
      if (Build.VERSION.SDK_INT >= 34) {
         strategy = CardReaderUtils.STRATEGY_API_34;
      } else {
         strategy = CardReaderUtils.STRATEGY_LEGACY;
      }

      SettingsConfig config = new SettingsConfig();
      config.strategy = strategy;
      Integer first = 1;
      ObjectUtils.setOf(new Integer[]{first, 2, 4, 8, 16, 32, 64, 128});
      // The fence makes the config's strategy visible before SETTINGS is published.
      VarHandle.storeStoreFence();
      SETTINGS = config;
   }
}
