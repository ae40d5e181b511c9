/*
 * Builds one object identifier at class load by chaining three child arcs onto a fixed root
 * identifier.
 */
package app.asn;

import asn1.ObjectIdentifier;

public abstract class OidConstants {

    // 1.3.6.1.4.1.3029.1.5.1
    public static final ObjectIdentifier OID;

    static {
        ObjectIdentifier root = new ObjectIdentifier("1.3.6.1.4.1.3029");
        ObjectIdentifier first = new ObjectIdentifier("1", root);
        ObjectIdentifier second = new ObjectIdentifier("5", first);
        OID = new ObjectIdentifier("1", second);
    }
}
