/*
 * Declares nine distinct NumberType constants. They hold no state, so code can tell them apart
 * only by reference identity.
 */
package app.reflect;

public final class NumberType extends NumericType
{
    public static final NumberType VALUE_A = new NumberType();
    public static final NumberType VALUE_B = new NumberType();
    public static final NumberType VALUE_C = new NumberType();
    public static final NumberType VALUE_D = new NumberType();
    public static final NumberType VALUE_E = new NumberType();
    public static final NumberType VALUE_F = new NumberType();
    public static final NumberType VALUE_G = new NumberType();
    public static final NumberType VALUE_H = new NumberType();
    public static final NumberType VALUE_I = new NumberType();
}
