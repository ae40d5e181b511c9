/*
 * Wraps a Java Class as an e_2 container without Kotlin reflection. Method a returns the wrapped
 * class, equality and hashing follow that class, and getMembers always throws
 * KotlinReflectionNotSupportedError.
 */
package kotlin.jvm.internal;

public final class n_2 implements e_2 {
    public final Class<?> a;

    public n_2(Class<?> jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter("", "moduleName");
        this.a = jClass;
    }

    @Override
    public Class<?> a() {
        return a;
    }

    /** KDeclarationContainer's members: none without Kotlin reflection, as toString says. */
    @Override
    public java.util.Collection<kotlin.reflect.KCallable<?>> getMembers() {
        throw new kotlin.jvm.KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(Object other) {
        // Two n_2 instances are equal exactly when they wrap equal classes, which matches
        // hashCode's use of the class hash.
        return other instanceof n_2 &&
               Intrinsics.areEqual(a, ((n_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a.toString() + " (Kotlin reflection is not available)";
    }
}
