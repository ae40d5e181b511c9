/*
 * Principal whose encoded form is whatever the inherited g returns for the argument "DER".
 */
package net.x500;

import en.g_2;

import java.io.IOException;
import java.security.Principal;

public final class DerPrincipal extends g_2 implements Principal {
    protected DerPrincipal() {
        super(null);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return g("DER");
        } catch (IOException e) {
            // Only the text of the IOException is kept, so its stack trace and cause are lost.
            throw new RuntimeException(e.toString());
        }
    }
}
