/*
 * Combines a decoder and a composite decoder with accessors for a primitive and a body.
 */
package app.json.element;

import decoding.CompositeDecoder;
import decoding.Decoder;

public interface JsonContent extends Decoder, CompositeDecoder {
    JsonBase primitive();

    SealedSerializer body();
}
