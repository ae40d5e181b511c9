/*
 * Receives generated guided exchanges as pairs of a character line and a user line. It flattens
 * them into one ordered list of PlotsGuidedBean entries, each tagged as an AI or a user message.
 * Gson fills items, and changeToPlotsGuidedBeanList builds a fresh list on each call without
 * changing items.
 */
package xyz.valsazo.gptx.model.resp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.PlotsGuidedBean;

public class PlotsGenerateGuidedResp {

    @SerializedName("items")
    public List<AIGCPlotsGuidedBean> items;

    /**
     * Builds a new list. For example, items [{character "Hi", user "Hello"}, {character "", user
     * "Bye"}] yield AI "Hi", user "Hello", user "Bye".
     */
    public List<PlotsGuidedBean> changeToPlotsGuidedBeanList() {
        List<PlotsGuidedBean> aiChatBeanList = new ArrayList<>();
        // A missing items array gives an empty list rather than null.
        if (items == null) {
            return aiChatBeanList;
        }
        for (int i = 0; i < items.size(); i++) {
            AIGCPlotsGuidedBean aigcPlotsGuidedBean = items.get(i);
            // TextUtils.isEmpty treats null and "" alike, so a pair with one blank side adds only
            // the other entry. The character line of a pair is always added before its user line.
            if (!TextUtils.isEmpty(aigcPlotsGuidedBean.character)) {
                PlotsGuidedBean aiContentBean = new PlotsGuidedBean();
                aiContentBean.contentType = PlotsGuidedBean.TYPE_MSG_AI;
                aiContentBean.content = aigcPlotsGuidedBean.character;
                aiChatBeanList.add(aiContentBean);
            }
            if (!TextUtils.isEmpty(aigcPlotsGuidedBean.user)) {
                PlotsGuidedBean userContentBean = new PlotsGuidedBean();
                userContentBean.contentType = PlotsGuidedBean.TYPE_MSG_USER;
                userContentBean.content = aigcPlotsGuidedBean.user;
                aiChatBeanList.add(userContentBean);
            }
        }
        return aiChatBeanList;
    }

    public static class AIGCPlotsGuidedBean {

        @SerializedName("character")
        public String character;
        @SerializedName("user")
        public String user;
    }
}
