/*
 * Carries a state string and an authCode string, set in that constructor order.
 */
package xyz.valsazo.gptx.model.event;

public class TwitterCallbackEvent {

    public String state;

    public String authCode;

    public TwitterCallbackEvent(String state, String authCode) {
        this.state = state;
        this.authCode = authCode;
    }
}
