/*
 * Abstract base with no members that marks subclasses as a KeySpec.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

public abstract class KeySpecBaseC
    implements KeySpec
{
    /**
     * Base constructor.
     */
    public KeySpecBaseC()
    {
    }
}
