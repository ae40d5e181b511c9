/*
 * Gson wrapper that maps the JSON "items" array to a list of EarnMissItem.
 */
package xyz.valsazo.gptx.model.resp

import com.google.gson.annotations.SerializedName

data class EarnMissionList(
    @SerializedName("items") val missionList: List<EarnMissItem>
){
}
