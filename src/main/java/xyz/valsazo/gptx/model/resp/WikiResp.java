package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class WikiResp {
    @b_2("items")
    public List<ItemsBean> items;

    /**
     * One category and its topics. isSelected has no key annotation and is held on the client
     * only.
     */
    public static class ItemsBean {
        @b_2("category_title")
        public String categoryTitle;
        @b_2("id")
        public int id;
        @b_2("topics")
        public List<TopicBean> topics;

        // 选中状态，默认为false
        public boolean isSelected = false;

        /**
         * topicId is the topic's own id, separate from the category id above.
         */
        public static class TopicBean {
            @b_2("question")
            public String question;
            @b_2("topic_id")
            public int topicId;
            @b_2("topic_title")
            public String topicTitle;
        }
    }
}
