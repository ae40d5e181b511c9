/*
 * No fields; only the type carries meaning to receivers.
 */
package xyz.valsazo.gptx.model.event;

public class TwitterVerifiedEvent {
}
