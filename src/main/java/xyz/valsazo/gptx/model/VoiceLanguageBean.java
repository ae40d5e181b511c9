/*
 * Voice language entry that pairs a key constant with a display name and a selection flag.
 * buildLanguageList builds the fixed list of entries and reads each display name from string
 * resources through AppGlobals.context. The LANGUAGE_ keys stay the same whatever the display
 * language, so code should compare languageKey, not displayLanguage.
 */
package xyz.valsazo.gptx.model;

import java.util.ArrayList;
import java.util.List;

import xyz.valsazo.gptx.AppGlobals;

import xyz.valsazo.gptx.R;

public class VoiceLanguageBean {
    public String languageKey;
    public String displayLanguage;
    public boolean isSelect;

    /**
     * These keys are English words whatever the device language.
     */
    public static String LANGUAGE_ALL = "All";
    public static String LANGUAGE_CHINESE = "Chinese";
    public static String LANGUAGE_ENGLISH = "English";
    public static String LANGUAGE_SPANISH = "Spanish";
    public static String LANGUAGE_KOREAN = "Korean";
    public static String LANGUAGE_JAPANESE = "Japanese";
    public static String LANGUAGE_FRENCH = "French";
    public static String LANGUAGE_RUSSIAN = "Russian";
    public static String LANGUAGE_PORTUGUESE = "Portuguese";
    public static String LANGUAGE_ARABIC = "Arabic";
    public static String LANGUAGE_GERMAN = "German";

    /**
     * isSelect is left false here; only the three-argument constructor sets it.
     */
    public VoiceLanguageBean(String languageKey, String displayLanguage) {
        this.languageKey = languageKey;
        this.displayLanguage = displayLanguage;
    }

    public VoiceLanguageBean(String languageKey, String displayLanguage, boolean isSelect) {
        this.languageKey = languageKey;
        this.displayLanguage = displayLanguage;
        this.isSelect = isSelect;
    }

    /**
     * Builds a new list of 11 entries on every call. "All" comes first and is the only one
     * selected, followed by English, Chinese, Spanish, Korean, Japanese, French, Russian,
     * Portuguese, Arabic and German, an order that differs from the constant declarations.
     * AppGlobals.context must be set before the call, because getString is called on it directly.
     * Display names are resolved for the resources active at that moment, so a list built earlier
     * keeps its old names after a language change.
     */
    public static List<VoiceLanguageBean> buildLanguageList() {
        List<VoiceLanguageBean> voiceLanguageBeanList = new ArrayList<>();
        // Marks "All" selected, so the list starts out selecting every language.
        VoiceLanguageBean all = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_ALL, AppGlobals.context.getString(R.string.s_language_all), true);
        voiceLanguageBeanList.add(all);
        VoiceLanguageBean english = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_ENGLISH, AppGlobals.context.getString(R.string.s_language_english));
        voiceLanguageBeanList.add(english);
        VoiceLanguageBean chinese = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_CHINESE, AppGlobals.context.getString(R.string.s_language_chinese));
        voiceLanguageBeanList.add(chinese);
        VoiceLanguageBean spanish = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_SPANISH, AppGlobals.context.getString(R.string.s_language_spanish));
        voiceLanguageBeanList.add(spanish);
        VoiceLanguageBean korean = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_KOREAN, AppGlobals.context.getString(R.string.s_language_korean));
        voiceLanguageBeanList.add(korean);
        VoiceLanguageBean japanese = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_JAPANESE, AppGlobals.context.getString(R.string.s_language_japanese));
        voiceLanguageBeanList.add(japanese);
        VoiceLanguageBean french = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_FRENCH, AppGlobals.context.getString(R.string.s_language_french));
        voiceLanguageBeanList.add(french);
        VoiceLanguageBean russian = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_RUSSIAN, AppGlobals.context.getString(R.string.s_language_russian));
        voiceLanguageBeanList.add(russian);
        VoiceLanguageBean portuguese = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_PORTUGUESE, AppGlobals.context.getString(R.string.s_language_portuguese));
        voiceLanguageBeanList.add(portuguese);
        VoiceLanguageBean arabic = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_ARABIC, AppGlobals.context.getString(R.string.s_language_arabic));
        voiceLanguageBeanList.add(arabic);
        VoiceLanguageBean germanBean = new VoiceLanguageBean(VoiceLanguageBean.LANGUAGE_GERMAN, AppGlobals.context.getString(R.string.s_language_german));
        voiceLanguageBeanList.add(germanBean);
        return voiceLanguageBeanList;
    }
}
