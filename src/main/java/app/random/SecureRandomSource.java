/*
 * Factory whose get returns an ObjectHolder built with the requested int, kind 13 and this
 * factory, so the holder can reach the stored SecureRandom.
 */
package app.random;

import java.security.SecureRandom;

import prng.AppSecureRandom;

import app.support.ObjectHolder;

public final class SecureRandomSource implements ByteSourceFactory
{
    public final SecureRandom random;
    
    public SecureRandomSource(AppSecureRandom src)
    {
        super();
        this.random = src;
    }
    
    @Override
    public final ByteSource get(int i) {
        return new ObjectHolder(i, 13, this);
    }
}
