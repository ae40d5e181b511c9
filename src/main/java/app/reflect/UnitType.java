/*
 * Single shared UnitType instance, a TypeKind with no state.
 */
package app.reflect;

public final class UnitType extends TypeKind
{
    public static final UnitType INSTANCE = new UnitType();
}
