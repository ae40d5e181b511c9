/*
 * Declares an interface with no methods for implementers to provide.
 */
package app.challenge;

public interface Listener {}
