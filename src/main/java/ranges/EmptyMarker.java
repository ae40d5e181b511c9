/*
 * Empty class with no fields or methods; instances differ only by identity.
 */
package ranges;

public class EmptyMarker {
}
