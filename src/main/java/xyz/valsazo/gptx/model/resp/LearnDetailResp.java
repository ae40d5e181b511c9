/*
 * Gson response for one lesson: title, icon, description, reward and a sub_lesson object. The
 * sub_lesson object holds quiz items, each with a question, description lines, content, a status,
 * a correct value and a list of options.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LearnDetailResp {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("description_title")
    public String descriptionTitle;
    @SerializedName("icon")
    public String icon;
    @SerializedName("description_content")
    public String descriptionContent;
    @SerializedName("reward")
    public String reward;
    /**
     * The items list is nested one level down, under sub_lesson.items, not at the top.
     */
    @SerializedName("sub_lesson")
    public SubLessonBean subLesson;

    public static class SubLessonBean {
        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean {

            @SerializedName("sub_lesson_id")
            public int subLessonId;
            @SerializedName("question")
            public String question;
            @SerializedName("lesson_title")
            public String lessonTitle;
            /**
             * status and correct are raw ints; this class gives no named values for them.
             */
            @SerializedName("status")
            public int status;
            @SerializedName("description")
            public List<String> description;
            @SerializedName("correct")
            public int correct;
            @SerializedName("lesson_content")
            public String lessonContent;
            @SerializedName("options")
            public List<OptionsBean> options;

            public static class OptionsBean {
                /**
                 * This field has no SerializedName, so Gson fills it only from a key spelled
                 * exactly status. Otherwise it stays 0.
                 */
                public int status;
                @SerializedName("o_id")
                public int oId;
                @SerializedName("title")
                public String title;
            }
        }
    }
}
