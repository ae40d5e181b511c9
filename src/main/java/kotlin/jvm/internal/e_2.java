/*
 * Extends KDeclarationContainer with one method, a, whose result is a Class; n_2 implements it by
 * returning its stored class.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KDeclarationContainer;

public interface e_2 extends KDeclarationContainer {

    Class<?> a();
}
