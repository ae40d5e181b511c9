/*
 * Returns the default locale's language code if supportedLanguages has it as a key, and "en"
 * otherwise. For example, a default of "fr" returns "fr" only when that key is present.
 */
package app.util;

import java.util.Locale;

import app.collections.PresetMap;

public abstract class LocaleUtil {
    public static final PresetMap supportedLanguages = new PresetMap(2);

    public static String currentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (supportedLanguages.containsKey(language)) {
            return language;
        }
        return "en";
    }
}
