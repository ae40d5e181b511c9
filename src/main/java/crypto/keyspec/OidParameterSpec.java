/*
 * Resolves a key parameter set, given as an OID string or as a registered name, to the set's three
 * values held in a BigIntegerTriple, along with encoding and digest identifiers. The string
 * constructor first parses name as an OID and looks it up in the registry. If parsing throws, it
 * maps the name to an OID instead and stores that OID's id as the name. fromParameters builds a
 * spec from a KeyParameters' OIDs. Equality and hashing use the triple, the encoding and the
 * digest, never the name.
 */
package crypto.keyspec;

import java.security.spec.AlgorithmParameterSpec;

import asn1.ObjectIdentifier;

import crypto.attributes.KeyParameterSetSpec;

import params.DefaultParameters;
import params.KeyParameters;
import params.ParameterSet;
import params.ParameterSetRegistry;

public final class OidParameterSpec
    implements AlgorithmParameterSpec, KeyParameterSetSpec
{
    public final BigIntegerTriple key;
    public String name;
    public final String encoding;
    public final String digest;
    
    public OidParameterSpec(String name, String encoding, String digest)
    {
        ParameterSet parameterSet = null;
        try
        {
            ObjectIdentifier oid = new ObjectIdentifier(name);
            // A valid OID that is not registered leaves parameterSet null and skips the name
            // lookup.
            parameterSet = (ParameterSet) ParameterSetRegistry.parametersByOid.get(oid);
        }
        catch (IllegalArgumentException e)
        {
            // Not an OID string, so look it up as a parameter set name
            ObjectIdentifier oid = (ObjectIdentifier) ParameterSetRegistry.oidsByName.get(name);
            if (oid != null)
              {
                parameterSet = (ParameterSet) ParameterSetRegistry.parametersByOid.get(oid);
                name = oid.id;
              }
        }
        if (parameterSet == null)
        {
            // Reached for an unregistered OID, an unknown name, or a name whose OID has no set.
            throw new IllegalArgumentException("no key parameter set for passed in name/OID.");
        }
        this.key = new BigIntegerTriple(parameterSet.first.value(), parameterSet.second.value(), parameterSet.third.value());
        this.name = name;
        this.encoding = encoding;
        this.digest = digest;
    }
    
    public static OidParameterSpec fromParameters(KeyParameters parameters)
    {
        ObjectIdentifier digestOid = parameters.digestOid;
        ObjectIdentifier encodingOid = parameters.encodingOid;
        ObjectIdentifier nameOid = parameters.nameOid;
        // nameOid and encodingOid must be non-null; a null digestOid gives a null digest.
        if (digestOid != null)
        {
            return new OidParameterSpec(nameOid.id, encodingOid.id, digestOid.id);
        }
        return new OidParameterSpec(nameOid.id, encodingOid.id, null);
    }
    
    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof OidParameterSpec))
        {
            return false;
        }
        OidParameterSpec antiquatedDigestForms = (OidParameterSpec)o;
        // The digest is compared null-safely, so two null digests count as equal.
        return (this.key.equals(antiquatedDigestForms.key)) && (this.encoding.equals(antiquatedDigestForms.encoding)) && ((this.digest == antiquatedDigestForms.digest) || ((this.digest != null) && (this.digest.equals(antiquatedDigestForms.digest))));
    }
    
    @Override
    public final int hashCode()
    {
        return this.key.hashCode() ^ this.encoding.hashCode() ^ (this.digest != null ? this.digest.hashCode() : 0);
    }
    
    public OidParameterSpec(BigIntegerTriple key)
    {
        this.key = key;
        // Takes the encoding from DefaultParameters and leaves name null, since this constructor
        // never assigns it.
        this.encoding = DefaultParameters.encodingOid.id;
        this.digest = null;
    }
}
