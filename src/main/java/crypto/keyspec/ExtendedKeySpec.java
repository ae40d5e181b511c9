/*
 * Abstract, empty subtype of BaseKeySpec with no members of its own.
 */
package crypto.keyspec;

public abstract class ExtendedKeySpec
    extends BaseKeySpec
{
}
