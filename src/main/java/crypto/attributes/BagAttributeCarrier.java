package crypto.attributes;

import java.util.Enumeration;

import asn1.Encodable;
import asn1.ObjectId;

/**
 * Stores encodable attributes keyed by object identifier, holding one value per oid.
 */
public interface BagAttributeCarrier {
    /**
     * Set an attribute.
     * <p>
     * If oid is already set the old value is over written.
     *
     * @param oid type of attribute.
     * @param attribute value of the attribute.
     */
    void setBagAttribute(ObjectId oid, Encodable attribute);

    /**
     * Get an attribute.
     *
     * @param oid type of attribute required.
     */
    Encodable getBagAttribute(ObjectId oid);

    /**
     * return an enumeration of the attribute object identifiers present in
     * this object.
     */
    Enumeration getBagAttributeKeys();
}
