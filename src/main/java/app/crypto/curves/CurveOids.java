/*
 * Holds the object identifier that CurveRegistry registers for the FRP256v1 curve.
 */
package app.crypto.curves;

import asn1.ObjectIdentifier;

public abstract interface CurveOids
{
    public static final ObjectIdentifier FRP256V1_OID = new ObjectIdentifier(
            "1.2.250.1.223.101.256.1");
}
