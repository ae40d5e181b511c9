package app.collections;

import java.util.HashMap;

/**
 * A map filled with one of a few fixed presets, picked by number. Preset 2 is the set of app
 * languages that LocaleUtil accepts: English, Japanese and Korean, the languages DateUtils also
 * follows.
 */
public class PresetMap extends HashMap<String, String> {

    public PresetMap(int preset) {
        if (preset == 2) {
            put("en", "English");
            put("ja", "日本語");
            put("ko", "한국어");
        }
    }
}
