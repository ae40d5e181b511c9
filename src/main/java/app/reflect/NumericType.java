/*
 * Abstract TypeKind branch that NumberType extends, adding no members.
 */
package app.reflect;

public abstract class NumericType extends TypeKind
{
    public NumericType()
    {
    }
}
