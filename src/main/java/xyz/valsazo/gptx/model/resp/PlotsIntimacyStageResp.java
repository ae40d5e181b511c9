package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

/**
 * curStage is an int of the same type as each stage's stage field; every stage carries total and
 * completed task counts beside its own lists.
 */
public class PlotsIntimacyStageResp {

    @b_2("cur_stage")
    public int curStage;
    @b_2("stages")
    public List<IntimacyStageBean> stages;

    public static class IntimacyStageBean {

        @b_2("stage_id")
        public int stage;
        @b_2("stage_name")
        public String stageLevelName;
        @b_2("task_total_num")
        public int taskTotalNum;
        @b_2("task_completed_num")
        public int taskCompletedNum;
        @b_2("tasks")
        public List<StageTaskBean> tasks;
        @b_2("rewards")
        public List<StageRewardsBean> rewards;
    }

    public static class StageTaskBean {

        @b_2("task_id")
        public int taskId;
        @b_2("task_name")
        public String taskName;
        @b_2("task_type")
        public int taskType;
        @b_2("task_status")
        public int taskStatus;
    }

    /**
     * A separate type from StageTaskBean even though it shares the task_id and task_name names; it
     * adds an icon.
     */
    public static class StageRewardsBean {

        @b_2("task_id")
        public int taskId;
        @b_2("task_name")
        public String taskName;
        @b_2("task_icon")
        public String taskIcon;
    }
}
