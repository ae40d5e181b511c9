/*
 * Abstract KeyParameters subclass that adds nothing beyond an empty public constructor.
 */
package app.crypto.keys;

import params.KeyParameters;

public abstract class ParamSetA extends KeyParameters
{
    public ParamSetA()
    {
    }
}
