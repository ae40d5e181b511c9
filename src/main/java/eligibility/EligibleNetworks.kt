/*
 * A Parcelable eligible state that holds the preferred card networks. Writing stores each brand as
 * its CardBrand enum name string, and reading back is left to the shared ParcelCreator.
 */
package eligibility

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.layout.i0_2
import app.challenge.ParcelCreator
import com.stripe.android.model.CardBrand

/** Eligible state carrying the preferred card networks. */
data class EligibleNetworks(
    val preferredNetworks: List<CardBrand>
) : NetworkFilter, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        val iterator = i0_2.A(preferredNetworks, out)
        while (iterator.hasNext()) {
            out.writeString((iterator.next() as CardBrand).name)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The text starts with "Eligible" rather than the class name.
     */
    override fun toString(): String = "Eligible(preferredNetworks=$preferredNetworks)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EligibleNetworks> = ParcelCreator(8)
    }
}
