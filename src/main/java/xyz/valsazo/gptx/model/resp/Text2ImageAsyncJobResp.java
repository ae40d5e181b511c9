package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class Text2ImageAsyncJobResp {

    /**
     * Holds only the int id of an image job.
     */
    @b_2("job_id")
    public int jobId;

}
