/*
 * Abstract base that implements KeyMaterial and has only an empty public constructor.
 */
package app.crypto.keys;

import cipher.KeyMaterial;

public abstract class BaseKeyHolder
        implements KeyMaterial
{
    public BaseKeyHolder()
    {
    }
}
