package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class VerifyDiscordReq {

    /**
     * The two codes and the url are sent together in one request.
     */
    @b_2("code")
    public String code;

    @b_2("code_verifier")
    public String codeVerifier;

    @b_2("url")
    public String url;
}
