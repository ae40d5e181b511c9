/*
 * Abstract TypeKind branch that VisibilityType extends, adding no members.
 */
package app.reflect;

public abstract class VisibilityBase extends TypeKind
{
    public VisibilityBase()
    {
    }
}
