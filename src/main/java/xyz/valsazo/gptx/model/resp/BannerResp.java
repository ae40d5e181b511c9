/*
 * Gson response listing banners. Each banner holds a resource string and a jump object that
 * carries the link to follow.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BannerResp  {

    @SerializedName("items")
    public List<BannerBean> items;

    /**
     * The link sits in its own object, so the JSON shape is jump: {link: ...} rather than a flat
     * string.
     */
    public static class JumpBean {

        @SerializedName("link")
        public String link;
    }

    public static class BannerBean {

        @SerializedName("jump")
        public JumpBean jump;
        @SerializedName("resource")
        public String resource;
    }
}
