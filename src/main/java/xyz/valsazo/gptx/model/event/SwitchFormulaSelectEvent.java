/*
 * Marker class with no payload beyond its type.
 */
package xyz.valsazo.gptx.model.event;

public class SwitchFormulaSelectEvent {
}
