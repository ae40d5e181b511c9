/*
 * Encrypts a payload string into a compact JWE, choosing the scheme from the type of the receiving
 * public key. For EC keys, a fresh ephemeral P-256 pair and the receiver key yield a shared secret
 * through the Diffie-Hellman generator, and that secret encrypts the content directly while the
 * ephemeral public key travels in the header. RSA keys have the content key wrapped with
 * RSA-OAEP-256. Other key types become a reported SDKRuntimeException.
 */
package app.crypto

import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.KeyLengthException
import com.nimbusds.jose.Payload
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jwt.JWTClaimsSet
import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter
import com.stripe.android.stripe3ds2.observability.ErrorReporter
import com.stripe.android.stripe3ds2.security.StripeDiffieHellmanKeyGenerator
import encryption.DirectPayloadEncrypter
import encryption.RsaPayloadEncrypter
import jwk.EcPublicJwkBuilder
import keyagreement.EcdhKeyAgreement
import payload.PayloadBuilder
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException

class AcsPayloadEncryptor(
  ephemeralKeyPairGenerator: EphemeralKeyPairGenerator,
  errorReporter: DefaultErrorReporter
) : PayloadEncryptor {

  private val encrypter = PayloadBuilder()

  /**
   * Bundles the ephemeral key source with the Diffie-Hellman generator, and encryptPayload reaches
   * both through this object.
   */
  private val keyAgreement = EcdhKeyAgreement(
    ephemeralKeyPairGenerator,
    StripeDiffieHellmanKeyGenerator(errorReporter)
  )

  private val errorReporter: ErrorReporter = errorReporter

  @Throws(KeyLengthException::class, ParseException::class)
  override fun encryptPayload(
    payload: String,
    acsPublicKey: PublicKey,
    directoryServerId: String,
    keyId: String?
  ): String {
    // Only the unsupported-key branch produces a failed Result, so only it reaches the reporter;
    // exceptions thrown inside the EC or RSA branches, such as a ParseException, propagate
    // directly without being reported.
    return when (acsPublicKey) {
      is ECPublicKey -> {
        // Parsed only to check that the payload is a JWT claims set
        JWTClaimsSet.parse(payload)
        // A new pair on every call gives each EC message its own shared secret.
        val ephemeralKeyPair = keyAgreement.ephemeralKeyPairGenerator.generateKeyPair()
        val sharedSecret = keyAgreement.dhKeyGenerator.generate(
          acsPublicKey,
          ephemeralKeyPair.private as ECPrivateKey,
          directoryServerId
        )
        val ephemeralPublicJwk = EcPublicJwkBuilder(
          Curve.P_256,
          ephemeralKeyPair.public as ECPublicKey
        ).build()

        // DIR means the derived secret is itself the A128CBC_HS256 content key, and the recipient
        // needs the ephemeral public key in the header to recompute that secret.
        val header = JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256)
          .ephemeralPublicKey(ECKey.parse(ephemeralPublicJwk.toJSONString()))
          .build()
        val jweObject = JWEObject(header, Payload(payload))
        jweObject.encrypt(DirectPayloadEncrypter(sharedSecret))
        Result.success(jweObject.serialize())
      }
      is RSAPublicKey -> {
        // A null keyId leaves the header without a kid.
        val header = JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A128CBC_HS256)
          .keyID(keyId)
          .build()
        val jweObject = JWEObject(header, Payload(payload))
        jweObject.encrypt(RsaPayloadEncrypter(acsPublicKey))
        Result.success(jweObject.serialize())
      }
      else -> {
        Result.failure(
          SDKRuntimeException("Unsupported public key algorithm: ${acsPublicKey.algorithm}")
        )
      }
    }.onFailure { error ->
      errorReporter.reportError(error)
    }.getOrThrow()
  }
}
