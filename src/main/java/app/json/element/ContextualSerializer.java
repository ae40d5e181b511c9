/*
 * Adds nothing to SealedSerializer; it only forwards the class reference and module maps.
 */
package app.json.element;

import serialization.SerializersModuleMaps;

public final class ContextualSerializer extends SealedSerializer {

    public ContextualSerializer(KClassRef kClassRef, SerializersModuleMaps serializersModuleMaps) {
        super(kClassRef, serializersModuleMaps);
    }
}
