/*
 * Gson request body with two string fields, sent as vendor_id and device_type, for the push token
 * update call.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class UpdateFcmPushTokenReq {

    @SerializedName("vendor_id")
    public String vendorId;
    @SerializedName("device_type")
    public String deviceType;
}
