package app.config;

import app.util.AppFlags;
import xyz.valsazo.gptx.AppGlobals;

import app.media.UserDataCache;

public abstract class AppLinks {

    /**
     * Built once when the class loads, from the package name of AppGlobals.context.
     */
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + AppGlobals.context.getPackageName();
    public static final String publishHelpUrl = "https://docs.storyhub.example/publish-character-help";

    /**
     * Appends the user's token as the bot start parameter; AppFlags.isTestEnv() picks which bot, and
     * UserDataCache.INSTANCE.getUserHolder() must be non-null here.
     */
    public static String getBotStartLink() {
        if (AppFlags.isTestEnv()) {
            return "https://t.me/storyhub_chat_bot?start=".concat(UserDataCache.INSTANCE.getUserHolder().getToken());
        }
        return "https://t.me/StoryHubVerifyBot?start=".concat(UserDataCache.INSTANCE.getUserHolder().getToken());
    }

    public static final String airdropUrl = "https://storyhub.example/airdrop";
    public static final String createBotGuideUrl = "https://www.notion.so/storyhub/How-to-create-a-TG-bot-and-an-AI-group-6c4332f96b52490cbd30fe5ffe95ea0c";
}
