/*
 * Rebuilds objects from an Android Parcel for one of 29 numbered record types; any other
 * creatorType value falls back to SubscriptionInfo. Branches 2 through 23 read the Play services
 * SafeParcelable layout: validateObjectHeader gives the object's end, a loop dispatches on each
 * field header's id and skips unknown ids, ensureAtEnd checks the bounds, and only then is the
 * object built. Branches 1, 25 through 28 and the fallback read plain values in a fixed order, so
 * the writer must use that same order. newArray repeats the same selection to size typed arrays.
 * The only state is creatorType, which is fixed at construction, so one instance always builds one
 * type.
 */
package com.google.android.material.timepicker

import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.compose.ui.layout.i0_2

import payment.BillingAddress
import payment.ItemInfo
import app.payment.NameHolder
import app.payment.PriceInfo
import app.payment.SetOptions
import app.payment.SubscriptionInfo

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzafm
import com.google.android.gms.internal.firebase_auth_api.zzafp
import com.google.android.gms.internal.firebase_auth_api.zzagq
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.firebase.messaging.RemoteMessage
import com.stripe.android.GooglePayJsonFactory.BillingAddressParameters.Format
import com.stripe.android.GooglePayJsonFactory.TransactionInfo.CheckoutOption
import com.stripe.android.GooglePayJsonFactory.TransactionInfo.TotalPriceStatus

import wrapper.ParcelWrapper

import action.ActionResult
import action.ActionSource

import session.Credential
import session.CompositeData
import session.EventGroup
import session.GridItemAdapter
import session.PayloadInfo
import session.ProviderInfo2
import session.ResultBundle
import session.TimeRange

import auth.ActionConfig
import auth.ActionDetails
import auth.EmptyResult
import auth.EventInfo
import auth.IdWrapper
import auth.LinkInfo
import auth.ChatView
import auth.MessageInfo
import auth.NamedValue
import auth.OptionsInfo
import auth.StringPair
import auth.TokenHolder
import auth.TokenWrapper

// Creator shared by several parcelable types; creatorType selects which one is built.
class ParcelCreator(val creatorType: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current dataPosition and leaves the position after the object, so a
     * caller reading several objects in a row depends on each branch consuming exactly what was
     * written. In the field-header branches the fields may arrive in any order. In the positional
     * branches the order of reads is the format itself.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        // Values 0 through 28 pick a specific branch; every other value, negative ones included,
        // reaches the final else.
        when (creatorType) {
            // The parcel is passed on without this method reading anything from it.
            0 -> return RawParcelData(parcel)
            1 -> {
                // Two positional reads, a Parcelable followed by an int; swapping them would read
                // the int's bytes as a Parcelable header.
                val intent = parcel.readParcelable<PendingIntent>(ActionSource::class.java.classLoader)
                // Booleans are written as ints here, and any nonzero value counts as true, so 0
                // gives false while 1 or 2 gives true.
                val flag = parcel.readInt() != 0
                return ActionResult(intent, flag)
            }
            2 -> {
                // Reads the object header and returns the absolute position where this object's
                // bytes end, computed from the declared length and the position after the header.
                // Every field loop below is bounded by this value, not by the end of the parcel.
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                var status: String? = null
                var message: String? = null
                var code: String? = null
                var providerId: String? = null
                var uid: String? = null
                var details: String? = null
                // Each local holds its default until a matching field appears, so a field the
                // writer left out leaves null here, or false for the flag.
                var isNewUser = false
                var email: String? = null
                // Reading stops at the object's end, so data written after this object in the same
                // parcel stays for the next reader.
                while (parcel.dataPosition() < objectEnd) {
                    // One int that packs the field id together with the field's size.
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Dispatches on the field id. If an id appears twice, the later value
                    // overwrites the earlier one. Ids with no branch go to skipUnknownField, which
                    // moves past them by their declared size, so extra fields from a newer writer
                    // do not break reading.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> status = SafeParcelReader.createString(parcel, readHeader)
                        2 -> message = SafeParcelReader.createString(parcel, readHeader)
                        // Field 3 fills uid and field 5 fills code, while the constructor below
                        // takes code before providerId and uid, so the mapping from field id to
                        // argument is not positional.
                        3 -> uid = SafeParcelReader.createString(parcel, readHeader)
                        4 -> providerId = SafeParcelReader.createString(parcel, readHeader)
                        5 -> code = SafeParcelReader.createString(parcel, readHeader)
                        6 -> details = SafeParcelReader.createString(parcel, readHeader)
                        7 -> isNewUser = SafeParcelReader.readBoolean(parcel, readHeader)
                        8 -> email = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                // Confirms the position landed exactly on objectEnd and throws otherwise, which
                // catches a field whose reader went past its declared size.
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Nothing is built until the bounds check passes, so a malformed object throws
                // instead of returning a partly filled instance.
                return ProviderInfo2(status, message, code, providerId, uid, details, isNewUser, email)
            }
            3 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // This branch collects thirteen fields, several of which are nested Parcelables or
                // typed lists read through other types' CREATORs.
                var tokenData: zzafm? = null
                var providerInfo: ProviderInfo2? = null
                var type: String? = null
                var token: String? = null
                var providers: ArrayList<ProviderInfo2>? = null
                var providerIds: ArrayList<String>? = null
                var phoneNumber: String? = null
                // A nullable Boolean, so an absent field stays null here, unlike filter, which
                // defaults to false.
                var isEmailVerified: Boolean? = null
                var timeRange: TimeRange? = null
                var filter = false
                var linkInfo: LinkInfo? = null
                var eventGroup: EventGroup? = null
                var entries: ArrayList<zzafp>? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // A nested object is read inside this field's bounds by the CREATOR passed
                        // in, so the outer loop resumes right after it.
                        1 -> tokenData = SafeParcelReader.createParcelable(parcel, readHeader, zzafm.CREATOR)
                        2 -> providerInfo = SafeParcelReader.createParcelable(parcel, readHeader, ProviderInfo2.CREATOR)
                        3 -> type = SafeParcelReader.createString(parcel, readHeader)
                        4 -> token = SafeParcelReader.createString(parcel, readHeader)
                        // Lists are rebuilt element by element with the given CREATOR and returned
                        // as an ArrayList.
                        5 -> providers = SafeParcelReader.createTypedList(parcel, readHeader, ProviderInfo2.CREATOR)
                        // A list of plain strings that needs no CREATOR.
                        6 -> providerIds = SafeParcelReader.createStringList(parcel, readHeader)
                        7 -> phoneNumber = SafeParcelReader.createString(parcel, readHeader)
                        8 -> isEmailVerified = SafeParcelReader.readBooleanObject(parcel, readHeader)
                        9 -> timeRange = SafeParcelReader.createParcelable(parcel, readHeader, TimeRange.CREATOR)
                        // A plain boolean field, which stays false when absent.
                        10 -> filter = SafeParcelReader.readBoolean(parcel, readHeader)
                        11 -> linkInfo = SafeParcelReader.createParcelable(parcel, readHeader, LinkInfo.CREATOR)
                        12 -> eventGroup = SafeParcelReader.createParcelable(parcel, readHeader, EventGroup.CREATOR)
                        13 -> entries = SafeParcelReader.createTypedList(parcel, readHeader, zzafp.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Credential is built with its no-argument constructor and then filled one
                // property at a time; each assignment copies exactly one local from the loop.
                val credential = Credential()
                credential.tokenData = tokenData
                credential.providerInfo = providerInfo
                credential.type = type
                credential.token = token
                credential.providers = providers
                credential.providerIds = providerIds
                credential.phoneNumber = phoneNumber
                credential.isEmailVerified = isEmailVerified
                credential.timeRange = timeRange
                credential.filter = filter
                credential.linkInfo = linkInfo
                credential.eventGroup = eventGroup
                credential.entries = entries
                return credential
            }
            4 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both bounds start at 0, so a parcel holding only field 2 with 500 produces
                // TimeRange(0, 500).
                var start: Long = 0L
                var end: Long = 0L
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> start = SafeParcelReader.readLong(parcel, readHeader)
                        2 -> end = SafeParcelReader.readLong(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Constructor arguments follow field order here: field 1 is start and field 2 is
                // end.
                return TimeRange(start, end)
            }
            5 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Nested objects in this branch include a Credential and a PayloadInfo, so reading
                // one CompositeData can pull in several levels of other creators.
                var sorted: ArrayList<EventInfo>? = null
                var eventType: PayloadInfo? = null
                var authType: String? = null
                var url: LinkInfo? = null
                var params: Credential? = null
                var headers: ArrayList<MessageInfo>? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> sorted = SafeParcelReader.createTypedList(parcel, readHeader, EventInfo.CREATOR)
                        2 -> eventType = SafeParcelReader.createParcelable(parcel, readHeader, PayloadInfo.CREATOR)
                        3 -> authType = SafeParcelReader.createString(parcel, readHeader)
                        4 -> url = SafeParcelReader.createParcelable(parcel, readHeader, LinkInfo.CREATOR)
                        // The Credential is read through its own CREATOR, within this field's
                        // declared size.
                        5 -> params = SafeParcelReader.createParcelable(parcel, readHeader, Credential.CREATOR)
                        6 -> headers = SafeParcelReader.createTypedList(parcel, readHeader, MessageInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Arguments follow field ids 1 to 6 in order.
                return CompositeData(sorted, eventType, authType, url, params, headers)
            }
            6 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // The local event_name ends up in payload.name below.
                var event_name: String? = null
                var body: String? = null
                var eventGroups: ArrayList<EventInfo>? = null
                var result: ArrayList<MessageInfo>? = null
                var providerInfo: Credential? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> event_name = SafeParcelReader.createString(parcel, readHeader)
                        2 -> body = SafeParcelReader.createString(parcel, readHeader)
                        // The list names are swapped against their use: eventGroups holds
                        // EventInfo items and becomes payload.events, and result holds MessageInfo
                        // items and becomes payload.messages.
                        3 -> eventGroups = SafeParcelReader.createTypedList(parcel, readHeader, EventInfo.CREATOR)
                        4 -> result = SafeParcelReader.createTypedList(parcel, readHeader, MessageInfo.CREATOR)
                        5 -> providerInfo = SafeParcelReader.createParcelable(parcel, readHeader, Credential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // PayloadInfo is built empty and filled through properties, after ensureAtEnd has
                // already passed.
                val payload = PayloadInfo()
                payload.name = event_name
                payload.body = body
                payload.events = eventGroups
                payload.messages = result
                payload.credential = providerInfo
                return payload
            }
            7 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both lists stay null when their fields are absent; they do not become empty
                // lists.
                var items: ArrayList<EventInfo>? = null
                var added: ArrayList<MessageInfo>? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> items = SafeParcelReader.createTypedList(parcel, readHeader, EventInfo.CREATOR)
                        2 -> added = SafeParcelReader.createTypedList(parcel, readHeader, MessageInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // items from field 1 comes first and added from field 2 second.
                return EventGroup(items, added)
            }
            8 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // checked comes from field 3 but is passed last to the constructor, after the two
                // strings.
                var checked = false
                var data: String? = null
                var screenName: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> data = SafeParcelReader.createString(parcel, readHeader)
                        2 -> screenName = SafeParcelReader.createString(parcel, readHeader)
                        3 -> checked = SafeParcelReader.readBoolean(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Argument order is data, screenName, checked, matching field ids 1, 2 and 3.
                return GridItemAdapter(data, screenName, checked)
            }
            9 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Three nested objects, each read through its own CREATOR.
                var host: Credential? = null
                var options: GridItemAdapter? = null
                var authentication: LinkInfo? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> host = SafeParcelReader.createParcelable(parcel, readHeader, Credential.CREATOR)
                        2 -> options = SafeParcelReader.createParcelable(parcel, readHeader, GridItemAdapter.CREATOR)
                        3 -> authentication = SafeParcelReader.createParcelable(parcel, readHeader, LinkInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // ResultBundle is filled through properties; host becomes credential, options
                // becomes gridItemAdapter, and authentication becomes linkInfo.
                val bundle = ResultBundle()
                bundle.credential = host
                bundle.gridItemAdapter = options
                bundle.linkInfo = authentication
                return bundle
            }
            10 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // A single string field; any other id in the object is skipped.
                var str: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> str = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // If field 1 is absent, TokenWrapper receives null.
                return TokenWrapper(str)
            }
            11 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Two string fields, which stay null when absent.
                var username: String? = null
                var password: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> username = SafeParcelReader.createString(parcel, readHeader)
                        2 -> password = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // username from field 1 comes first and password from field 2 second.
                return StringPair(username, password)
            }
            12 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // flag comes from field 5 but is the first constructor argument.
                var flag = false
                var token: String? = null
                var str: String? = null
                var params: String? = null
                var message: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> token = SafeParcelReader.createString(parcel, readHeader)
                        // No branch handles field id 3, so a field 3 goes to skipUnknownField and
                        // its content is dropped.
                        2 -> str = SafeParcelReader.createString(parcel, readHeader)
                        4 -> params = SafeParcelReader.createString(parcel, readHeader)
                        5 -> flag = SafeParcelReader.readBoolean(parcel, readHeader)
                        6 -> message = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Order of arguments: flag, then the strings from fields 1, 2, 4 and 6.
                return ChatView(flag, token, str, params, message)
            }
            13 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // longValue defaults to 0 when field 3 is missing.
                var longValue = 0L
                var getService: String? = null
                var pk: String? = null
                var name: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Field 1 fills pk, field 2 fills getService and field 4 fills name.
                        1 -> pk = SafeParcelReader.createString(parcel, readHeader)
                        2 -> getService = SafeParcelReader.createString(parcel, readHeader)
                        3 -> longValue = SafeParcelReader.readLong(parcel, readHeader)
                        4 -> name = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // The long comes first here even though it is field 3, followed by the strings
                // from fields 1, 2 and 4.
                return EventInfo(longValue, pk, getService, name)
            }
            14 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                var event_name: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> event_name = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                return IdWrapper(event_name)
            }
            15 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // longValue from field 3 defaults to 0L.
                var longValue: Long = 0L
                var active: String? = null
                var cli: String? = null
                var version: zzagq? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> active = SafeParcelReader.createString(parcel, readHeader)
                        2 -> cli = SafeParcelReader.createString(parcel, readHeader)
                        3 -> longValue = SafeParcelReader.readLong(parcel, readHeader)
                        // Field 4 is a nested zzagq read through zzagq.CREATOR.
                        4 -> version = SafeParcelReader.createParcelable(parcel, readHeader, zzagq.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Here the long sits third, between the two strings and the nested object, unlike
                // the order in the previous branch.
                return MessageInfo(active, cli, longValue, version)
            }
            16 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Two string fields passed through in field order.
                var first: String? = null
                var second: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> first = SafeParcelReader.createString(parcel, readHeader)
                        2 -> second = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                return NamedValue(first, second)
            }
            17 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both flags default to false when their fields are absent.
                var enabled = false
                var fallback = false
                var clientId: String? = null
                var providerId: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Field ids start at 2 here; a field 1, if present, is skipped.
                        2 -> clientId = SafeParcelReader.createString(parcel, readHeader)
                        3 -> providerId = SafeParcelReader.createString(parcel, readHeader)
                        4 -> enabled = SafeParcelReader.readBoolean(parcel, readHeader)
                        5 -> fallback = SafeParcelReader.readBoolean(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // OptionsInfo is filled through properties, with one extra property derived from
                // the others below.
                val options = OptionsInfo()
                options.clientId = clientId
                options.providerId = providerId
                options.enabled = enabled
                options.fallback = fallback
                options.uri = if (!TextUtils.isEmpty(providerId)) Uri.parse(providerId) else null
                return options
            }
            18 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Ten fields, all passed to the constructor in field id order 1 to 10.
                var pivotMode: String? = null
                var preferredName: String? = null
                var typeString: String? = null
                var imagePath: String? = null
                var auto = false
                var recorder: String? = null
                var watch = false
                var time: String? = null
                // The only int field, from field 9, which defaults to 0.
                var valueInt = 0
                var autoCancelAll: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> pivotMode = SafeParcelReader.createString(parcel, readHeader)
                        2 -> preferredName = SafeParcelReader.createString(parcel, readHeader)
                        3 -> typeString = SafeParcelReader.createString(parcel, readHeader)
                        4 -> imagePath = SafeParcelReader.createString(parcel, readHeader)
                        5 -> auto = SafeParcelReader.readBoolean(parcel, readHeader)
                        6 -> recorder = SafeParcelReader.createString(parcel, readHeader)
                        7 -> watch = SafeParcelReader.readBoolean(parcel, readHeader)
                        8 -> time = SafeParcelReader.createString(parcel, readHeader)
                        9 -> valueInt = SafeParcelReader.readInt(parcel, readHeader)
                        10 -> autoCancelAll = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Argument order matches field ids 1 to 10 exactly, so adding a field means
                // extending both the when and this call.
                return ActionConfig(pivotMode, preferredName, typeString, imagePath, auto, recorder, watch, time, valueInt, autoCancelAll)
            }
            19 -> {
                // The header and bounds are still checked even though no field is kept.
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    SafeParcelReader.getFieldId(readHeader)
                    // Every field, whatever its id, is skipped, so EmptyResult carries no data
                    // from the parcel.
                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // An empty result is returned for any well-formed object, including one that has
                // no fields.
                return EmptyResult()
            }
            20 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Six strings and one nested zzags, passed in field id order 1 to 7.
                var primary: String? = null
                var secondary: String? = null
                var keyOffset: String? = null
                var devices: zzags? = null
                var scheme: String? = null
                var title: String? = null
                var value: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> primary = SafeParcelReader.createString(parcel, readHeader)
                        2 -> secondary = SafeParcelReader.createString(parcel, readHeader)
                        3 -> keyOffset = SafeParcelReader.createString(parcel, readHeader)
                        // The nested zzags is read through its CREATOR within this field's bounds.
                        4 -> devices = SafeParcelReader.createParcelable(parcel, readHeader, zzags.CREATOR)
                        5 -> scheme = SafeParcelReader.createString(parcel, readHeader)
                        6 -> title = SafeParcelReader.createString(parcel, readHeader)
                        7 -> value = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Argument order is primary, secondary, keyOffset, devices, scheme, title, value,
                // the same as field ids 1 to 7.
                return LinkInfo(primary, secondary, keyOffset, devices, scheme, title, value)
            }
            21 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // agreeTerms comes from field 5 and defaults to false.
                var agreeTerms = false
                var first: String? = null
                var second: String? = null
                var third: String? = null
                var fourth: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> first = SafeParcelReader.createString(parcel, readHeader)
                        2 -> second = SafeParcelReader.createString(parcel, readHeader)
                        3 -> third = SafeParcelReader.createString(parcel, readHeader)
                        4 -> fourth = SafeParcelReader.createString(parcel, readHeader)
                        5 -> agreeTerms = SafeParcelReader.readBoolean(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // The boolean leads the argument list even though it is the last field id.
                return ActionDetails(agreeTerms, first, second, third, fourth)
            }
            22 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // A single string field, which is null when absent.
                var value: String? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> value = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // TokenHolder receives the string or null.
                return TokenHolder(value)
            }
            23 -> {
                val objectEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Only field 2 is read; a field 1 or any other id is skipped.
                var bundle: Bundle? = null
                while (parcel.dataPosition() < objectEnd) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // createBundle reads a Bundle within this field's bounds.
                        2 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, objectEnd)
                // Firebase RemoteMessage is built from the Bundle, which may be null if field 2
                // was absent.
                return RemoteMessage(bundle)
            }
            // The parcel is passed on unread, as in branch 0.
            24 -> return ParcelWrapper(parcel)
            25 -> {
                // Positional layout: int flag, enum name string, int flag, read in exactly that
                // order.
                val required = parcel.readInt() != 0
                // The enum is stored by name. A null string throws NullPointerException through
                // the non-null assertion, and a name that is not a Format constant makes valueOf
                // throw IllegalArgumentException.
                val format = Format.valueOf(parcel.readString()!!)
                val adminArea = parcel.readInt() != 0
                return BillingAddress(required, format, adminArea)
            }
            26 -> {
                // readString can return null, and that null is passed through to NameHolder.
                val addr: String? = parcel.readString()
                return NameHolder(addr)
            }
            27 -> {
                // Layout: int flag, int element count, the elements, then another int flag.
                val flag = parcel.readInt() != 0
                val size = parcel.readInt()
                // LinkedHashSet keeps insertion order and drops duplicate strings. The count is
                // only the initial capacity, and a negative count makes the constructor throw
                // IllegalArgumentException.
                val addr = LinkedHashSet<String>(size)
                var i = 0
                // The loop depends on each call returning the next counter value and stops only
                // when that value equals size; with size 0 the body never runs.
                while (i != size) {
                    i = i0_2.q(parcel, addr, i, 1)
                }
                // This flag comes after all the set elements, so every element must be consumed
                // before it is read.
                val secondFlag = parcel.readInt() != 0
                return SetOptions(flag, addr, secondFlag)
            }
            28 -> {
                // Positional layout: string, enum name, two strings, optional long, string,
                // optional enum name.
                val pivotMode: String? = parcel.readString()
                // Same rule as Format above: a null name or an unknown constant name throws.
                val totalPriceStatus = TotalPriceStatus.valueOf(parcel.readString()!!)
                val price: String? = parcel.readString()
                val currencyCode: String? = parcel.readString()
                // An optional long is written as an int presence marker followed by the value only
                // when present. Ints 1 then 1700L give 1700, while 0 gives null and no long is
                // read.
                val version: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val transactionId: String? = parcel.readString()
                // The same presence-marker scheme for an optional enum: nonzero means a name
                // string follows.
                val checkoutOption: CheckoutOption? = if (parcel.readInt() != 0) {
                    CheckoutOption.valueOf(parcel.readString()!!)
                } else {
                    null
                }
                return PriceInfo(pivotMode, totalPriceStatus, price, currencyCode, version, transactionId, checkoutOption)
            }
            else -> {
                // Fallback layout: an int, then an ItemInfo read inline by its CREATOR, with no
                // field header or length around it.
                val type = parcel.readInt()
                val item = ItemInfo.CREATOR.createFromParcel(parcel)
                return SubscriptionInfo(type, item)
            }
        }
    }

    /**
     * Allocates an array for the same type that creatorType selects in createFromParcel. The
     * runtime element type is that specific class, so storing an object of another type throws
     * ArrayStoreException, and a negative size throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The same numbering as createFromParcel, where every value outside 0 to 28 maps to
        // SubscriptionInfo.
        when (creatorType) {
            0 -> return arrayOfNulls<RawParcelData>(size) as Array<Any?>
            1 -> return arrayOfNulls<ActionSource>(size) as Array<Any?>
            2 -> return arrayOfNulls<ProviderInfo2>(size) as Array<Any?>
            3 -> return arrayOfNulls<Credential>(size) as Array<Any?>
            4 -> return arrayOfNulls<TimeRange>(size) as Array<Any?>
            5 -> return arrayOfNulls<CompositeData>(size) as Array<Any?>
            6 -> return arrayOfNulls<PayloadInfo>(size) as Array<Any?>
            7 -> return arrayOfNulls<EventGroup>(size) as Array<Any?>
            8 -> return arrayOfNulls<GridItemAdapter>(size) as Array<Any?>
            9 -> return arrayOfNulls<ResultBundle>(size) as Array<Any?>
            10 -> return arrayOfNulls<TokenWrapper>(size) as Array<Any?>
            11 -> return arrayOfNulls<StringPair>(size) as Array<Any?>
            12 -> return arrayOfNulls<ChatView>(size) as Array<Any?>
            13 -> return arrayOfNulls<EventInfo>(size) as Array<Any?>
            14 -> return arrayOfNulls<IdWrapper>(size) as Array<Any?>
            15 -> return arrayOfNulls<MessageInfo>(size) as Array<Any?>
            16 -> return arrayOfNulls<NamedValue>(size) as Array<Any?>
            17 -> return arrayOfNulls<OptionsInfo>(size) as Array<Any?>
            18 -> return arrayOfNulls<ActionConfig>(size) as Array<Any?>
            19 -> return arrayOfNulls<EmptyResult>(size) as Array<Any?>
            20 -> return arrayOfNulls<LinkInfo>(size) as Array<Any?>
            21 -> return arrayOfNulls<ActionDetails>(size) as Array<Any?>
            22 -> return arrayOfNulls<TokenHolder>(size) as Array<Any?>
            23 -> return arrayOfNulls<RemoteMessage>(size) as Array<Any?>
            24 -> return arrayOfNulls<ParcelWrapper>(size) as Array<Any?>
            25 -> return arrayOfNulls<BillingAddress>(size) as Array<Any?>
            26 -> return arrayOfNulls<NameHolder>(size) as Array<Any?>
            27 -> return arrayOfNulls<SetOptions>(size) as Array<Any?>
            28 -> return arrayOfNulls<PriceInfo>(size) as Array<Any?>
            else -> return arrayOfNulls<SubscriptionInfo>(size) as Array<Any?>
        }
    }
}
