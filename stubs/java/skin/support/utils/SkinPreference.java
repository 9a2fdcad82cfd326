// Stand-in for skin-support's SkinPreference: the chosen skin name, kept in SharedPreferences.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String PREF_FILE = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";

    private static SkinPreference sInstance;
    /** Set by SkinCompatManager.withoutActivity, before any activity or view exists. */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static SkinPreference getInstance() {
        if (sInstance == null) {
            sInstance = new SkinPreference();
        }
        return sInstance;
    }

    /** "" is the default skin; it is also the answer before init. */
    public String getSkinName() {
        if (sContext == null) {
            return "";
        }
        return prefs().getString(KEY_SKIN_NAME, "");
    }

    public void setSkinName(String skinName) {
        prefs().edit().putString(KEY_SKIN_NAME, skinName).apply();
    }

    private SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }
}
