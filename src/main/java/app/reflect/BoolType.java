/*
 * Declares two distinct stateless BoolType constants, told apart only by identity.
 */
package app.reflect;

public final class BoolType extends ScalarType
{
    public static final BoolType TRUE_TYPE = new BoolType();
    public static final BoolType FALSE_TYPE = new BoolType();
}
