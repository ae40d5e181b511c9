/*
 * Empty marker type; receivers can act only on its class.
 */
package xyz.valsazo.gptx.model.event;

public class Text2VoiceLimitEvent {
}
