/*
 * Single shared ObjectType instance, a TypeKind with no state.
 */
package app.reflect;

public final class ObjectType extends TypeKind
{
    public static final ObjectType INSTANCE = new ObjectType();
}
