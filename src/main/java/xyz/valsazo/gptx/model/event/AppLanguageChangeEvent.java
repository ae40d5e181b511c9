/*
 * Empty marker class; only its type tells receivers anything.
 */
package xyz.valsazo.gptx.model.event;

public class AppLanguageChangeEvent {

}
