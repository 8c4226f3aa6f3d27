package com.ChinaMobile.v2.utility.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.ChinaMobile.MyApplication;

import java.util.Locale;

/**
 * Manage language
 */
public class LanguageManager {

    /**
     * Get the saved language
     *
     * @return the saved language
     */
    public static int getSavedLanguage() {
        SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return settings.getInt("lang", getSystemLanguage());
    }

    /**
     * Save the given language id and set it on the application
     *
     * @return the saved language id
     */
    public static int saveLanguage(int id) {
        SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lang", id);
        editor.commit();
        MyApplication.setLoginMode(id);
        return id;
    }

    /**
     * Check system language
     *
     * @return language id
     */
    public static int getSystemLanguage() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        if (lang.startsWith("zh")) {

            if (country.startsWith("CN")) {
                return 1; // Simp
            }

            return 2; // Trad
        }

        return 0;
    }

    /**
     * Apply the given language id
     *
     */
    public static void applyLanguage(int id) {

        Locale locale = new Locale("en", "");
        switch (id) {
            case 0:
                locale = new Locale("en", "");
                break;
            case 1:
                locale = new Locale("zh", "CN");
                break;
            case 2:
                locale = new Locale("zh", "");
                break;
        }

        // Save to preference
        LanguageManager.saveLanguage(id);
        MyApplication.setLoginMode(id);

        // Change configuration
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        MyApplication.getAppContext().getResources().updateConfiguration(config, MyApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Get current language code
     *
     * @return current language code
     */
    public static int getCurrentLanguage() {
        return MyApplication.getLoginMode();
    }

    /**
     * Apply the current language if it differs from the system language
     *
     * @return current language code
     */
    public static int syncLanguage() {
        int langCode = getCurrentLanguage();

        if (langCode != getSystemLanguage()) {
            applyLanguage(langCode);
        }
        return langCode;
    }

    /**
     * Get Localed language code in xx_XX format
     *
     * @return string of language code in xx_XX format
     */
    public static String getLocaleCode() {
        String code = "en";

        switch (getCurrentLanguage()) {
            case 0:
                code = "en";
                break;
            case 1:
                code = "zh_CN";
                break;
            case 2:
                code = "zh_TW";
                break;
        }

        return code;
    }

    /**
     * Get lowercase language code in xx format
     *
     * @return string of lowercase language code in xx format
     */
    public static String getLangCode() {
        String code = "en";

        switch (getCurrentLanguage()) {
            case 0:
                code = "en";
                break;
            case 1:
                code = "sc";
                break;
            case 2:
                code = "tc";
                break;
        }

        return code;
    }

    /**
     * Get uppercase language code in XX format
     *
     * @return string of uppercase language code in XX format
     */
    public static String getLangCodeUpper() {
        String code = "EN";

        switch (getCurrentLanguage()) {
            case 0:
                code = "EN";
                break;
            case 1:
                code = "SC";
                break;
            case 2:
                code = "TC";
                break;
        }

        return code;
    }

    /**
     * Get title language code in Xx format
     *
     * @return string of title language code in Xx format
     */
    public static String getLangCodeTitle() {
        String code = "En";

        switch (getCurrentLanguage()) {
            case 0:
                code = "En";
                break;
            case 1:
                code = "Sc";
                break;
            case 2:
                code = "Tc";
                break;
        }

        return code;
    }
}
