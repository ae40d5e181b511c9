/*
 * Gson reads the intimacy stages of a plot: the current stage number and a list of stages. Each
 * stage has its id, name, task counts, a task list and a reward list. The completed and total
 * counts come from the server as given and are not computed or checked against tasks here.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlotsIntimacyStageResp {

    @SerializedName("cur_stage")
    public int curStage;
    @SerializedName("stages")
    public List<IntimacyStageBean> stages;

    public static class IntimacyStageBean {

        @SerializedName("stage_id")
        public int stage;
        @SerializedName("stage_name")
        public String stageLevelName;
        @SerializedName("task_total_num")
        public int taskTotalNum;
        @SerializedName("task_completed_num")
        public int taskCompletedNum;
        @SerializedName("tasks")
        public List<StageTaskBean> tasks;
        @SerializedName("rewards")
        public List<StageRewardsBean> rewards;
    }

    /**
     * Each task carries int codes for its type and status next to its id and name; no meaning is
     * assigned to those codes in this class.
     */
    public static class StageTaskBean {

        @SerializedName("task_id")
        public int taskId;
        @SerializedName("task_name")
        public String taskName;
        @SerializedName("task_type")
        public int taskType;
        @SerializedName("task_status")
        public int taskStatus;
    }

    /**
     * Rewards reuse the task_id and task_name keys and add only an icon string.
     */
    public static class StageRewardsBean {

        @SerializedName("task_id")
        public int taskId;
        @SerializedName("task_name")
        public String taskName;
        @SerializedName("task_icon")
        public String taskIcon;
    }
}
