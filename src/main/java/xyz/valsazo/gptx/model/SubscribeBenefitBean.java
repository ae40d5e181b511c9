/*
 * Gson model of one subscription benefit. Code compares benefitType with the TYPE_ string
 * constants. isCenter has no SerializedName.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeBenefitBean {
    public static String TYPE_GPT4 = "GPT-4";
    public static String TYPE_AI_CALCULATING = "AICalculating";
    public static String TYPE_UNLIMITED_CHARACTER = "UnlimitedCharacterCreation";
    public static String TYPE_KNOWLEDGE = "10XCharacterKnowledgeBase";
    public static String TYPE_VOICE_CLONE = "VoiceCloningAndRealisticVoice";
    public static String TYPE_UNLIMITED_VOICE = "UnlimitedVoiceChats";
    public static String TYPE_PLOTS_UNLOCK = "UnlockAllStories";
    /**
     * TYPE_PLOTS_IMG2IMG and TYPE_CXC_WEEK both hold "CXC", so a benefitType of "CXC" matches both
     * constants and cannot tell them apart.
     */
    public static String TYPE_PLOTS_IMG2IMG = "CXC";
    public static String TYPE_TEXT2IMAGE = "Text2Image";
    public static String TYPE_REFERRAL = "Referral";
    public static String TYPE_CXT = "CXT";
    public static String TYPE_SMART_REPLY_AI = "SmartReplyByAI";
    public static String TYPE_CXC_WEEK = "CXC";

    @SerializedName("benefit_type")
    public String benefitType;
    @SerializedName("img_link")
    public String imgLink;
    @SerializedName("benefit_title")
    public String benefitTitle;
    @SerializedName("benefit_desc")
    public String benefitDesc;

    public boolean isCenter = false;
}
