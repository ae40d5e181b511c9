package creator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.imageutil.CommonUtils
import app.media.UserDataCache
import app.util.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CreatorProfileResp
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

/**
 * Header of the creator profile list: avatar, name, verified accounts, character, follower and
 * following counts, and the follow button. CreatorProfileActivity adds it to its list as a header
 * view; its clicks are CreatorFollowsFunction types 1 (followers), 2 (following) and 3 (follow or
 * unfollow). Viewers who follow the creator see Following in place of Follow; tapping it unfollows.
 */
class CreatorHeaderAdapter(context: Context) : LinearLayout(context) {

    var creatorId = ""
    var profile: CreatorProfileResp? = null

    /** Follow requests in flight; cleared when the header leaves the window. */
    val disposables = CompositeDisposable()

    private val ivAvatar: ImageView
    private val tvName: TextView
    private val verifiedContainer: ThirdVerifiedContainer
    private val tvCharactersNum: TextView
    private val tvFollowersNum: TextView
    private val tvFollowingNum: TextView
    val btnFollow: TextView
    val btnFollowing: TextView

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_creator_profile_header, this, true)
        ivAvatar = findViewById(R.id.iv_creator_avatar)
        tvName = findViewById(R.id.tv_creator_name)
        verifiedContainer = findViewById(R.id.ln_verified_container)
        tvCharactersNum = findViewById(R.id.tv_characters_num)
        tvFollowersNum = findViewById(R.id.tv_followers_num)
        tvFollowingNum = findViewById(R.id.tv_following_num)
        btnFollow = findViewById(R.id.btn_follow)
        btnFollowing = findViewById(R.id.btn_following)
        ViewUtils.singleClick(findViewById<LinearLayout>(R.id.ln_followers), CreatorFollowsFunction(this, 1))
        ViewUtils.singleClick(findViewById<LinearLayout>(R.id.ln_following), CreatorFollowsFunction(this, 2))
        ViewUtils.singleClick(btnFollow, CreatorFollowsFunction(this, 3))
        ViewUtils.singleClick(btnFollowing, CreatorFollowsFunction(this, 3))
    }

    fun bindProfile(creatorId: String, resp: CreatorProfileResp) {
        this.creatorId = creatorId
        this.profile = resp
        CommonUtils.loadImageInto(context, resp.profileImgUrl, ivAvatar)
        tvName.text = resp.userName
        verifiedContainer.bindVerified(resp.auth)
        tvCharactersNum.text = "${resp.characterCount}"
        tvFollowersNum.text = "${resp.followerCount}"
        tvFollowingNum.text = "${resp.followingCount}"
        // Nobody follows themselves: the buttons are for other viewers.
        val isSelf = creatorId == UserDataCache.userHolder.getUserId()
        setFollowButtonVisible(this, resp.followStatus == 0)
        if (isSelf) {
            btnFollow.visibility = View.GONE
            btnFollowing.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * After a follow the Follow button hides and Following shows; after an unfollow it is the
         * other way round.
         */
        @JvmStatic
        fun setFollowButtonVisible(header: CreatorHeaderAdapter, visible: Boolean) {
            header.btnFollow.visibility = if (visible) View.VISIBLE else View.GONE
            header.btnFollowing.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }
}
