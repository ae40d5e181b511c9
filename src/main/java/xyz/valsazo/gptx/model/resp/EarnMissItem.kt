/*
 * One mission entry read by Gson, with snake_case JSON keys mapped to the fields below.
 */
package xyz.valsazo.gptx.model.resp

import com.google.gson.annotations.SerializedName

data class EarnMissItem(
    @SerializedName("mission_type") val missionType: Int,//任务类型 1评论 2通知权限
    @SerializedName("mission_status") val missionStatus: Int,//任务状态 2领取奖励中
    @SerializedName("reward_num") val rewardNum: Int,//奖励数量
    @SerializedName("reward_type") val rewardType: Int,//奖励类型
){
}
