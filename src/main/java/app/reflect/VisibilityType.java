/*
 * Declares four distinct stateless VisibilityType constants, distinguished only by reference
 * identity.
 */
package app.reflect;

public final class VisibilityType extends VisibilityBase
{
    public static final VisibilityType VISIBILITY_A = new VisibilityType();
    public static final VisibilityType VISIBILITY_B = new VisibilityType();
    public static final VisibilityType VISIBILITY_C = new VisibilityType();
    public static final VisibilityType VISIBILITY_D = new VisibilityType();
}
