/*
 * Generates a fresh EC key pair on the P-256 curve on each call, reporting any provider or
 * parameter failure before rethrowing it as SDKRuntimeException.
 */
package app.crypto

import com.nimbusds.jose.jwk.Curve
import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter
import com.stripe.android.stripe3ds2.observability.ErrorReporter
import com.stripe.android.stripe3ds2.security.Algorithm
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

class EphemeralKeyPairGenerator(
  errorReporter: DefaultErrorReporter
) : EphemeralKeyPairSource {

  private val errorReporter: ErrorReporter = errorReporter

  override fun generateKeyPair(): KeyPair {
    return runCatching {
      // A new generator is created and initialized on every call, so key pairs share no generator
      // state.
      val generator = KeyPairGenerator.getInstance(ALGORITHM_NAME)
      generator.initialize(ECGenParameterSpec(Curve.P_256.stdName))
      generator.generateKeyPair()
    }.onFailure {
      errorReporter.reportError(it)
    }.getOrElse {
      throw SDKRuntimeException(it)
    }
  }

  private companion object {
    private val ALGORITHM_NAME = Algorithm.EC.toString()
  }
}
