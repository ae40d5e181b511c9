/*
 * Gson reads the state of a text-to-image job: an int status with its description, the image link,
 * and a nested detail holding a code and a message string.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class Text2ImageJobResp {

    @SerializedName("job_detail")
    public JobDetailBean jobDetail;
    @SerializedName("img_link")
    public String imgLink;
    @SerializedName("job_status")
    public int jobStatus;
    @SerializedName("job_status_desc")
    public String jobStatusDesc;

    public static class JobDetailBean {

        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;
    }
}
