/*
 * Empty interface with no methods, usable only as a type marker.
 */
package app.coroutines;

public abstract interface SealedResult
{
}
