package app.ui2

/**
 * Hears what a dialog submits: the text typed into it (a user name, a referral code, a prompt), or
 * "" when the dialog only confirms, as the delete-account dialog does.
 */
fun interface DialogListener {
    fun onSubmit(content: String)
}
