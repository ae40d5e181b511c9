/*
 * Abstract TypeKind branch that BoolType extends, adding no members.
 */
package app.reflect;

public abstract class ScalarType extends TypeKind
{
    public ScalarType()
    {
    }
}
