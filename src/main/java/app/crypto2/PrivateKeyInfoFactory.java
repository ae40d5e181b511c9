/*
 * Converts private key parameters into a PKCS#8 PrivateKeyInfo by testing the key type in a fixed
 * order: RSA in CRT form, then X448, X25519, Ed448 and Ed25519. The caller's attribute set is
 * passed into whichever result is built. A static initializer also gathers five GOST 2001
 * identifiers. A key type that matches none of the checks ends in an IOException, never a null
 * return.
 */
package app.crypto2;

import java.io.IOException;
import java.util.HashSet;

import asn1.AttributeSet;
import asn1.NullValue;
import asn1.OctetString;

import cryptopro.CryptoProIdentifiers;

import display.ShowFlags;

import edec.EdecIdentifiers;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import params.Ed25519PrivateKey;
import params.Ed448PrivateKey;
import params.KeyParameters;
import params.RsaCrtKeyParameters;
import params.RsaPrivateKeyParameters;
import params.X25519PrivateKey;
import params.X448PrivateKey;

import pkcs.PkcsIdentifiers;
import pkcs.RsaPrivateKey;

import x509.AlgorithmId;

public abstract class PrivateKeyInfoFactory {

    static {
        // The set is filled but not kept.
        HashSet hashSet = new HashSet(5);
        hashSet.add(CryptoProIdentifiers.GOST_2001_A);
        hashSet.add(CryptoProIdentifiers.GOST_2001_B);
        hashSet.add(CryptoProIdentifiers.GOST_2001_C);
        hashSet.add(CryptoProIdentifiers.GOST_2001_XCH_A);
        hashSet.add(CryptoProIdentifiers.GOST_2001_XCH_B);
    }

    /**
     * Only the CRT form of RSA key parameters is matched; any type not tested below reaches the
     * IOException.
     */
    public static PrivateKeyInfo createPrivateKeyInfo(KeyParameters keyParameters, AttributeSet attributes) throws IOException {
        if (keyParameters instanceof RsaCrtKeyParameters) {
            RsaCrtKeyParameters rsaKey = (RsaCrtKeyParameters) keyParameters;
            RsaPrivateKey rsaPrivateKey = new RsaPrivateKey(rsaKey.modulus, rsaKey.publicExponent, rsaKey.privateExponent, rsaKey.prime1, rsaKey.prime2, rsaKey.exponent1, rsaKey.exponent2, rsaKey.coefficient);
            // RSA keys use the rsaEncryption identifier with an explicit NULL parameter, and null
            // for the public key argument.
            return new PrivateKeyInfo(new AlgorithmId(PkcsIdentifiers.RSA_ENCRYPTION, NullValue.INSTANCE), rsaPrivateKey, attributes, null);
        }
        if (keyParameters instanceof X448PrivateKey) {
            X448PrivateKey x448Key = (X448PrivateKey) keyParameters;
            // The four Edwards and Montgomery branches share one shape: an identifier with no
            // parameters, the private bytes inside an octet string, and the bytes of publicKey()
            // as the fourth argument, each passed through cloneBytes.
            return new PrivateKeyInfo(new AlgorithmId(EdecIdentifiers.ID_X448), new OctetString(ShowFlags.cloneBytes(x448Key.keyBytes)), attributes, ShowFlags.cloneBytes(x448Key.publicKey().keyBytes));
        }
        if (keyParameters instanceof X25519PrivateKey) {
            X25519PrivateKey x25519Key = (X25519PrivateKey) keyParameters;
            return new PrivateKeyInfo(new AlgorithmId(EdecIdentifiers.ID_X25519), new OctetString(ShowFlags.cloneBytes(x25519Key.keyBytes)), attributes, ShowFlags.cloneBytes(x25519Key.publicKey().keyBytes));
        }
        if (keyParameters instanceof Ed448PrivateKey) {
            Ed448PrivateKey ed448Key = (Ed448PrivateKey) keyParameters;
            return new PrivateKeyInfo(new AlgorithmId(EdecIdentifiers.ID_ED448), new OctetString(ShowFlags.cloneBytes(ed448Key.keyBytes)), attributes, ShowFlags.cloneBytes(ed448Key.publicKey().keyBytes));
        }
        if (keyParameters instanceof Ed25519PrivateKey) {
            Ed25519PrivateKey ed25519Key = (Ed25519PrivateKey) keyParameters;
            return new PrivateKeyInfo(new AlgorithmId(EdecIdentifiers.ID_ED25519), new OctetString(ShowFlags.cloneBytes(ed25519Key.keyBytes)), attributes, ShowFlags.cloneBytes(ed25519Key.publicKey().keyBytes));
        }
        // Reached for null as well, since instanceof is false for null.
        throw new IOException("key parameters not recognized");
    }
}
