package push

/**
 * The device's current push (FCM) token, as the messaging service last reported it. Empty until a
 * token arrives; LoginActivity uploads it once the user is signed in.
 */
object IdWrapper {

    @JvmStatic
    var fcmToken: String = ""
}
