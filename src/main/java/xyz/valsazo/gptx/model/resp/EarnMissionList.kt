package xyz.valsazo.gptx.model.resp

import ke.SerializedName

/**
 * Holds the mission entries found under the "items" key.
 */
data class EarnMissionList(
    @SerializedName("items") val missionList: List<EarnMissItem>
){
}
