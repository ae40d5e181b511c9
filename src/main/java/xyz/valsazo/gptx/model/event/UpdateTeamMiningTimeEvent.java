/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package xyz.valsazo.gptx.model.event;

public class UpdateTeamMiningTimeEvent {
}
