/*
 * Holds a single static java.util.logging Logger named okio.Okio.
 */
package app.okio;

import java.util.logging.Logger;

public abstract class Okio {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
