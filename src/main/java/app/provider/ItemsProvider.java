/*
 * Supplies a raw, untyped List of items through a single getItems method.
 */
package app.provider;

import java.util.List;

public interface ItemsProvider {
    List getItems();
}
