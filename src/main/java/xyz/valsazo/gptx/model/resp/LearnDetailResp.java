package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class LearnDetailResp {

    @b_2("id")
    public int id;
    @b_2("title")
    public String title;
    @b_2("description_title")
    public String descriptionTitle;
    @b_2("icon")
    public String icon;
    @b_2("description_content")
    public String descriptionContent;
    @b_2("reward")
    public String reward;
    @b_2("sub_lesson")
    public SubLessonBean subLesson;

    public static class SubLessonBean {
        @b_2("items")
        public List<ItemsBean> items;

        public static class ItemsBean {

            @b_2("sub_lesson_id")
            public int subLessonId;
            @b_2("question")
            public String question;
            @b_2("lesson_title")
            public String lessonTitle;
            @b_2("status")
            public int status;
            @b_2("description")
            public List<String> description;
            @b_2("correct")
            public int correct;
            @b_2("lesson_content")
            public String lessonContent;
            @b_2("options")
            public List<OptionsBean> options;

            public static class OptionsBean {
                /**
                 * No key annotation, unlike oId and title.
                 */
                public int status;
                @b_2("o_id")
                public int oId;
                @b_2("title")
                public String title;
            }
        }
    }
}
