/*
 * Chooses the ReflectionFactory once, when the class loads. It instantiates kotlin-reflect's
 * ReflectionFactoryImpl by name if that succeeds, and otherwise falls back to a plain
 * ReflectionFactory.
 */
package kotlin.jvm.internal;

public final class o_2 {

    public static final ReflectionFactory a;
    static {
        ReflectionFactory reflectionFactory = null;
        try {
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException
                | InstantiationException | IllegalAccessException e) {
            // kotlin-reflect is absent or unusable; the default factory is used instead
        }

        a = reflectionFactory != null
                  ? reflectionFactory
                  : new ReflectionFactory();
    }

    @SuppressWarnings("rawtypes")
    public static ClassReference a(Class jClass) {
        return new ClassReference(jClass);
    }
}
