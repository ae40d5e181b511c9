package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Single-field response carrying the authorization URL as a string.
 */
public class TwitterAuthUrlResp {

    /**
     * auth_url :   授权地址
     */

    @b_2("auth_url")
    public String authUrl;
}
