/*
 * Carries the LoginResp of an email sign-in, held by reference.
 */
package xyz.valsazo.gptx.model.event;

import xyz.valsazo.gptx.model.resp.LoginResp;

public class EmailLoginSuccessEvent {
    public LoginResp resp;

    public EmailLoginSuccessEvent(LoginResp resp) {
        this.resp = resp;
    }
}
