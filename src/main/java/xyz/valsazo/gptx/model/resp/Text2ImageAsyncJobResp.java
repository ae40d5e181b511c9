/*
 * Holds only the int job id, read from the job_id key.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class Text2ImageAsyncJobResp {

    @SerializedName("job_id")
    public int jobId;

}
