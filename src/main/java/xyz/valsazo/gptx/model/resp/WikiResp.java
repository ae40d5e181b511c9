/*
 * Gson model for a help wiki: categories, each with a title, id and list of topics, where a topic
 * pairs a question with its id and title. Categories also carry a selection flag that has no
 * @SerializedName key.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WikiResp {
    @SerializedName("items")
    public List<ItemsBean> items;

    public static class ItemsBean {
        @SerializedName("category_title")
        public String categoryTitle;
        @SerializedName("id")
        public int id;
        @SerializedName("topics")
        public List<TopicBean> topics;

        // 选中状态，默认为false
        public boolean isSelected = false;

        public static class TopicBean {
            @SerializedName("question")
            public String question;
            @SerializedName("topic_id")
            public int topicId;
            @SerializedName("topic_title")
            public String topicTitle;
        }
    }
}
