/*
 * Holds one public token string, set once by the constructor.
 */
package xyz.valsazo.gptx.model.event;

public class AppleCallbackEvent {

    public String token;

    public AppleCallbackEvent(String token) {
        this.token = token;
    }
}
