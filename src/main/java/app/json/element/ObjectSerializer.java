/*
 * Adds nothing to SealedSerializer; it only forwards the class reference and module maps.
 */
package app.json.element;

import serialization.SerializersModuleMaps;

public final class ObjectSerializer extends SealedSerializer {

    public ObjectSerializer(KClassRef kClassRef, SerializersModuleMaps serializersModuleMaps) {
        super(kClassRef, serializersModuleMaps);
    }
}
