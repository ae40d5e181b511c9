/*
 * Fills three static tables once, at class load: curve name to OID, OID to name, and OID to a
 * parameters holder, all for the single FRP256v1 entry.
 */
package app.crypto.curves;

import asn1.ObjectIdentifier;

import java.util.Hashtable;

import org.bouncycastle.util.g_2;

public abstract class CurveRegistry
{
   public static final Hashtable curvesByName = new Hashtable();
   
   public static final Hashtable paramsByOid  = new Hashtable();
   
   public static final Hashtable namesByOid   = new Hashtable();
   
   static
   {
       CurveParametersHolder holder = new CurveParametersHolder(0);
       ObjectIdentifier oid = CurveOids.FRP256V1_OID;
       curvesByName.put(g_2.c("FRP256v1"), oid);
       namesByOid.put(oid, "FRP256v1");
       paramsByOid.put(oid, holder);
   }
}
