package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * jobStatus is an int code with a separate text description; jobDetail holds code and message
 * strings.
 */
public class Text2ImageJobResp {

    @b_2("job_detail")
    public JobDetailBean jobDetail;
    @b_2("img_link")
    public String imgLink;
    @b_2("job_status")
    public int jobStatus;
    @b_2("job_status_desc")
    public String jobStatusDesc;

    public static class JobDetailBean {

        @b_2("code")
        public String code;
        @b_2("message")
        public String message;
    }
}
