package com.evsanex.nkmusic.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app speaks Chinese or English and follows the system language: Chinese when the system is
 * Chinese, English otherwise. No screen stores a language of its own.
 */
public class CheckLanguage {

    /**
     * Returns "zh" when the context's configuration is Chinese, else "en".
     */
    public static String askLanguageCheck(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language is compared, so zh-CN, zh-TW and zh-HK all count as Chinese.
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            return "zh";
        }
        return "en";
    }

    /**
     * Puts the app's language into the resources' configuration, so strings read afterwards use it:
     * the default strings are Chinese, so any other system language is switched to English.
     */
    public static void toLocalLanguage(Context context) {
        if (askLanguageCheck(context).equals("zh")) {
            return;
        }
        Resources resources = context.getResources();
        // A copy, so the live configuration changes only through updateConfiguration below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        // Changes these Resources only; the system language stays as it is.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
