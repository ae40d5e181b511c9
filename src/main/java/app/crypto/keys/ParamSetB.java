/*
 * Second abstract KeyParameters subclass, which likewise adds only an empty constructor.
 */
package app.crypto.keys;

import params.KeyParameters;

public abstract class ParamSetB extends KeyParameters
{
    public ParamSetB()
    {
    }
}
