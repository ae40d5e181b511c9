package kotlin.jvm.internal;

import app.reflect.DeclarationContainer;

public interface e_2 extends DeclarationContainer {

    /**
     * n_2 implements this by returning the Class it was constructed with.
     */
    Class<?> a();
}
