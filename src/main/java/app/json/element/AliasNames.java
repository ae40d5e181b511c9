/*
 * Runtime-retained annotation carrying an array of alternative names for its target.
 */
package app.json.element;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AliasNames {
    String[] names();
}
