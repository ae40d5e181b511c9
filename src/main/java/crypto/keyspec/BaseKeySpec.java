/*
 * Abstract base with no members that marks subclasses as a KeySpec.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

public abstract class BaseKeySpec
    implements KeySpec
{
    /**
     * Base constructor.
     */
    public BaseKeySpec()
    {
    }
}
