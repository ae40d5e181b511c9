/*
 * Rebuilds objects from Parcel data for thirty parcelable types through one Parcelable.Creator
 * whose constructor Int picks the type. Selectors 0 through 28 each map to their own type, and any
 * other value maps to VoicePlaybackCallback. createFromParcel and newArray switch on the same
 * selector, so one instance always builds objects and arrays of the same type. Most branches
 * either hand the parcel to the type's constructor or read primitive fields in a fixed order.
 * Branch 1 instead unpacks a framework MediaDescription and moves a URI embedded in its extras
 * into its own field.
 */
package android.support.v4.media

import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap

import androidx.compose.runtime.q1_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.s1_2
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableByte
import androidx.databinding.ObservableChar
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.databinding.ObservableParcelable
import androidx.databinding.ObservableShort
import androidx.navigation.m_2
import androidx.recyclerview.widget.b2_2
import androidx.recyclerview.widget.c2_2
import androidx.recyclerview.widget.f0_2
import androidx.versionedparcelable.ParcelImpl

import intents.CountdownState
import intents.IntentResult

import kotlin.jvm.internal.l_2

import savedstates.BooleanSavedState

import records.ParcelItem
import records.VoicePlaybackCallback

// Parcelable.Creator shared by many parcelable types; [a] selects which one is built.
class a(@JvmField val a: Int) :
    Parcelable.Creator<Any?> {

    /**
     * Returns a new object read from the current parcel position. Parcel values carry no names, so
     * each branch must read the same types in the same order they were written; one mismatched
     * read shifts every later field.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (a) {
            0 -> return MediaBrowserCompat.MediaItem(parcel)
            1 -> {
                // If the framework description comes back null, the whole result is null and no
                // MediaDescriptionCompat is built.
                val mediaDescription = MediaDescription.CREATOR.createFromParcel(parcel) ?: return null
                // Each value taken from mediaDescription through b_2 is stored on e_. Those fields
                // are later cast and passed to the MediaDescriptionCompat constructor.
                val e_ = e_2()
                e_.a_3 = b_2.g(mediaDescription)
                e_.b = b_2.i(mediaDescription)
                e_.c = b_2.h(mediaDescription)
                e_.d = b_2.c(mediaDescription)
                e_.e = b_2.e(mediaDescription)
                e_.f = b_2.f(mediaDescription)
                // When the extras are non-null they pass through l_2.N before inspection. Null
                // extras skip all URI handling.
                var b = b_2.d(mediaDescription)
                b = b?.let { l_2.N(it) }
                // The media URI may travel inside the extras bundle; take it out of the extras.
                var parcelable = b?.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                parcelable?.let {
                    // This check runs only when a URI was found, so b cannot be null here. Extras
                    // holding just the URI and the flag (size 2) become null. Otherwise both
                    // marker keys are removed: {MEDIA_URI, NULL_BUNDLE_FLAG, title} keeps only
                    // {title}.
                    if (b!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") &&
                        b.size() == 2
                    ) {
                        b = null
                    } else {
                        b.remove("android.support.v4.media.description.MEDIA_URI")
                        b.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                e_.h = b
                // A URI taken from the extras wins. Only when none was found does the URI come
                // from mediaDescription via c_2.a.
                when (parcelable) {
                    null -> e_.g = c_2.a(mediaDescription)
                    else -> e_.g = parcelable
                }
                // The casts restore the declared types, and apply assigns the source
                // MediaDescription to the result's n.
                return MediaDescriptionCompat(
                    e_.a_3 as String?,
                    e_.b as CharSequence?,
                    e_.c as CharSequence?,
                    e_.d as CharSequence?,
                    e_.e as Bitmap?,
                    e_.f as Uri?,
                    e_.h as Bundle?,
                    e_.g as Uri?
                ).apply { n = mediaDescription }
            }
            2 -> return MediaMetadataCompat(parcel)
            // Reads an Int and then a Float, in that order.
            3 -> return RatingCompat(parcel.readInt(), parcel.readFloat())
            4 -> return parcels.ParcelRecord(parcel)
            5 -> return IntentResult(parcel)
            // The IntentSender must be present, or !! throws NullPointerException. The Intent may
            // be null, and two Ints follow it.
            6 -> return CountdownState(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
            7 -> {
                // The constructor consumes its own part of the parcel first. The next byte then
                // sets value, and any non-zero byte means true.
                val r0_ = BooleanSavedState(parcel)
                r0_.value = parcel.readByte() != 0.toByte()
                return r0_
            }
            8 -> return values.IntValue(parcel.readInt())
            9 -> return q1_2(parcel.readFloat())
            10 -> return r1_2(parcel.readInt())
            11 -> return s1_2(parcel.readLong())
            12 -> {
                // Same pattern as branch 7, except that one Int becomes value.
                val l_ = intstates.IntSavedState(parcel)
                l_.value = parcel.readInt()
                return l_
            }
            // The flag is stored as an Int and only 1 is true, so 2 gives false.
            13 -> return ObservableBoolean(parcel.readInt() == 1)
            14 -> return ObservableByte(parcel.readByte())
            // Char here and short in branch 21 are stored as Ints and keep only their low 16 bits;
            // 65 becomes 'A'.
            15 -> return ObservableChar(parcel.readInt().toChar())
            16 -> return ObservableDouble(parcel.readDouble())
            17 -> return ObservableFloat(parcel.readFloat())
            18 -> return ObservableInt(parcel.readInt())
            19 -> return ObservableLong(parcel.readLong())
            20 -> return ObservableParcelable<Parcelable>(
                parcel.readParcelable(
                    android.support.v4.media.a::class.java.classLoader
                )
            )
            21 -> return ObservableShort(parcel.readInt().toShort())
            22 -> return m_2(parcel)
            23 -> {
                // Reads three Ints in order; for the third, only 1 means true.
                val f0_ = f0_2()
                f0_.a = parcel.readInt()
                f0_.b = parcel.readInt()
                f0_.c = parcel.readInt() == 1
                return f0_
            }
            24 -> {
                val b2_ = b2_2()
                b2_.a = parcel.readInt()
                b2_.b = parcel.readInt()
                b2_.d = parcel.readInt() == 1
                // The count comes before the array. Only a positive count allocates c and lets
                // readIntArray fill it, so a count of 3 yields IntArray(3). A count of 0 or less
                // leaves c unassigned.
                val readInt = parcel.readInt()
                if (readInt > 0) {
                    b2_.c = IntArray(readInt)
                    parcel.readIntArray(b2_.c)
                }
                return b2_
            }
            25 -> {
                // The order is fixed: a, b, count c with array d, count e with array f, then flags
                // k, n and p, then list i. Each array is read only when its count is positive.
                val c2_ = c2_2()
                c2_.a = parcel.readInt()
                c2_.b = parcel.readInt()
                c2_.c = parcel.readInt()
                if (c2_.c > 0) {
                    c2_.d = IntArray(c2_.c)
                    parcel.readIntArray(c2_.d)
                }
                c2_.e = parcel.readInt()
                if (c2_.e > 0) {
                    c2_.f = IntArray(c2_.e)
                    parcel.readIntArray(c2_.f)
                }
                c2_.k = parcel.readInt() == 1
                c2_.n = parcel.readInt() == 1
                c2_.p = parcel.readInt() == 1
                c2_.i =
                    parcel.readArrayList(b2_2::class.java.classLoader)
                return c2_
            }
            26 -> return ParcelImpl(parcel)
            27 -> return records.ParcelEntry(parcel)
            28 -> return ParcelItem(parcel)
            else -> return VoicePlaybackCallback(parcel)
        }
    }

    /**
     * Uses the same selector-to-type mapping as createFromParcel, and selectors outside 0 to 28,
     * negatives included, fall to the last branch. The typed array keeps its component type at
     * runtime, so storing another type through Array<Any?> throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (a) {
            0 -> return arrayOfNulls<MediaBrowserCompat.MediaItem>(size) as Array<Any?>
            1 -> return arrayOfNulls<MediaDescriptionCompat>(size) as Array<Any?>
            2 -> return arrayOfNulls<MediaMetadataCompat>(size) as Array<Any?>
            3 -> return arrayOfNulls<RatingCompat>(size) as Array<Any?>
            4 -> return arrayOfNulls<parcels.ParcelRecord>(size) as Array<Any?>
            5 -> return arrayOfNulls<IntentResult>(size) as Array<Any?>
            6 -> return arrayOfNulls<CountdownState>(size) as Array<Any?>
            7 -> return arrayOfNulls<BooleanSavedState>(size) as Array<Any?>
            8 -> return arrayOfNulls<values.IntValue>(size) as Array<Any?>
            9 -> return arrayOfNulls<q1_2>(size) as Array<Any?>
            10 -> return arrayOfNulls<r1_2>(size) as Array<Any?>
            11 -> return arrayOfNulls<s1_2>(size) as Array<Any?>
            12 -> return arrayOfNulls<intstates.IntSavedState>(size) as Array<Any?>
            13 -> return arrayOfNulls<ObservableBoolean>(size) as Array<Any?>
            14 -> return arrayOfNulls<ObservableByte>(size) as Array<Any?>
            15 -> return arrayOfNulls<ObservableChar>(size) as Array<Any?>
            16 -> return arrayOfNulls<ObservableDouble>(size) as Array<Any?>
            17 -> return arrayOfNulls<ObservableFloat>(size) as Array<Any?>
            18 -> return arrayOfNulls<ObservableInt>(size) as Array<Any?>
            19 -> return arrayOfNulls<ObservableLong>(size) as Array<Any?>
            20 -> return arrayOfNulls<ObservableParcelable<*>>(size) as Array<Any?>
            21 -> return arrayOfNulls<ObservableShort>(size) as Array<Any?>
            22 -> return arrayOfNulls<m_2>(size) as Array<Any?>
            23 -> return arrayOfNulls<f0_2>(size) as Array<Any?>
            24 -> return arrayOfNulls<b2_2>(size) as Array<Any?>
            25 -> return arrayOfNulls<c2_2>(size) as Array<Any?>
            26 -> return arrayOfNulls<ParcelImpl>(size) as Array<Any?>
            27 -> return arrayOfNulls<records.ParcelEntry>(size) as Array<Any?>
            28 -> return arrayOfNulls<ParcelItem>(size) as Array<Any?>
            else -> return arrayOfNulls<VoicePlaybackCallback>(size) as Array<Any?>
        }
    }
}
