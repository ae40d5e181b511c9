package app.reflect;

/**
 * The common base of the descriptor kinds in this package (BoolType, NumberType, ObjectType,
 * UnitType, VisibilityType and their abstract parents) and the type TypeDescriptor's
 * getContainingType returns. They use it by this name and no file held it; it adds no members.
 */
public abstract class TypeKind {
}
