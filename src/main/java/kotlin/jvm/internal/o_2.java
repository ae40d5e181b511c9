package kotlin.jvm.internal;

public final class o_2 {

    public static final p_2 a;
    static {
        p_2 reflectionFactory = null;
        try {
            // Loaded by name so this class has no compile-time dependency on kotlin-reflect.
            reflectionFactory = (p_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException
                | InstantiationException | IllegalAccessException e) {
            // kotlin-reflect is absent or unusable; the default factory is used instead
        }

        a = reflectionFactory != null
                  ? reflectionFactory
                  : new p_2();
    }

    @SuppressWarnings("rawtypes")
    public static f_2 a(Class jClass) {
        // Creates a new f_2 on every call, and nothing is cached.
        return new f_2(jClass);
    }
}
