/*
 * Gson model with one field, serialized under the JSON key mission_type.
 */
package xyz.valsazo.gptx.model.resp

import com.google.gson.annotations.SerializedName

data class RequestRewards(
    @SerializedName("mission_type") val missionType: Int
){
}
