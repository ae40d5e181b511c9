package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Both fields are strings, the device type included.
 */
public class UpdateFcmPushTokenReq {

    @b_2("vendor_id")
    public String vendorId;
    @b_2("device_type")
    public String deviceType;
}
