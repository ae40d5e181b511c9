/*
 * Declares a final class with no fields, constructors or methods.
 */
package app.challenge;

public final class EmptyHolder {}
