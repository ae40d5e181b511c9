/*
 * A final class without members, so it carries no state or behavior.
 */
package app.challenge;

public final class ReservedMarker {}
