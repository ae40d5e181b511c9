/*
 * Holds an optional 3DS2 SDK transaction id as error report parameters and can be written to a
 * Parcel.
 */
package app.telemetry

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator

import com.stripe.android.stripe3ds2.transaction.SdkTransactionId

data class ErrorReporterConfig(
    val sdkTransactionId: SdkTransactionId?,
) : ErrorReportParams, Parcelable {
    /**
     * An absent id yields an empty map, not an entry with a null value.
     */
    override fun toFields(): Map<String, String> =
        sdkTransactionId?.let {
            mapOf(
                "sdk_transaction_id" to it.value,
            )
        }.orEmpty()

    override fun toString(): String =
        "Stripe3ds2ErrorReporterConfig(sdkTransactionId=$sdkTransactionId)"

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A leading 0 or 1 marks whether the id follows, so a reader must read this int before the
        // id.
        if (sdkTransactionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sdkTransactionId.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(7)
    }
}
