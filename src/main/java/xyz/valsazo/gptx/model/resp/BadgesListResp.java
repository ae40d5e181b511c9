/*
 * Gson response that splits the badge list into three BadgesBean lists by category. The JSON keys
 * active_contributor, create_genius and social_influencer differ from the Java field names, so the
 * keys decide the mapping.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.BadgesBean;

public class BadgesListResp {

    @SerializedName("active_contributor")
    public List<BadgesBean> activeBadgesList;

    @SerializedName("create_genius")
    public List<BadgesBean> creativeBadgesList;

    @SerializedName("social_influencer")
    public List<BadgesBean> socialBadgesList;
}
