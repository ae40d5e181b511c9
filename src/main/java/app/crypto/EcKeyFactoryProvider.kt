/*
 * Obtains the JCA "EC" KeyFactory once at construction, reporting any lookup failure and then
 * rethrowing it wrapped in SDKRuntimeException.
 */
package app.crypto

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import com.stripe.android.stripe3ds2.observability.ErrorReporter
import java.security.KeyFactory

class EcKeyFactoryProvider(
  private val errorReporter: ErrorReporter
) {
  val keyFactory: KeyFactory = runCatching {
    KeyFactory.getInstance("EC")
  }.onFailure {
    errorReporter.reportError(it)
  }.getOrElse {
    throw SDKRuntimeException(it)
  }
}
