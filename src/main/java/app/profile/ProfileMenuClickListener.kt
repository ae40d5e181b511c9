package app.profile

import android.app.Activity

/**
 * What a profile page hands to its action menu (ChatPopup's profile variant, through its listener):
 * the page itself and which page it is. type 0 is a character profile (CharacterProfileActivity),
 * any other type a creator profile (CreatorProfileActivity).
 */
class ProfileMenuClickListener(
    @JvmField val activity: Activity,
    @JvmField val type: Int,
)
