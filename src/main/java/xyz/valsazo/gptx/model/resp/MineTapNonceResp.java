package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Response with a single nonce string.
 */
public class MineTapNonceResp {

    @b_2("nonce")
    public String nonce;

}
