/*
 * A constraint layout that renders a creator's profile card and up to two of their characters for
 * capture. The constructor inflates the layout into itself and keeps the views it fills in a
 * CreatorProfileCaptureBinding. bindCreatorProfile writes the profile fields and picks the grid
 * shape from how many characters were passed. It then calls setupCharactersGrid to configure the
 * list, hands the list those characters and posts an ActionRunnable after 800 ms.
 * onDetachedFromWindow clears the handler, so a pending run is dropped once the view is detached.
 */
package xyz.valsazo.gptx.widgets.capture

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import characterlist.CharacterListAdapter as CharacterAdapter
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import fs.SpacingDecorationBuilder
import de.hdodenhof.circleimageview.CircleImageView
import fs.SpacingItemDecoration
import app.ui.dispatch.ActionRunnable
import app.imageutil.CommonUtils
import me.jingbin.library.ByRecyclerView
import androidx.viewbinding.ViewBindings
import app.viewbinding.CreatorProfileCaptureBinding
import app.viewbinding.EmptyStateBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.resp.CreatorProfileResp
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

class CreatorProfileCaptureView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: CreatorProfileCaptureBinding
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val charactersAdapter by lazy { CharacterAdapter() }

    init {
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view itself, so the ConstraintLayout cast below applies to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_creator_profile_capture, this, true)
        // Finds a required child view; fails with its resource name if it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is discarded only verify that the view exists; a missing id fails
        // construction with its resource name.
        requireView<View>(R.id.bottom_bg)
        requireView<View>(R.id.capture_bottom_divider)
        val captureIvCreatorAvatar = requireView<CircleImageView>(R.id.capture_iv_creator_avatar)
        requireView<ImageView>(R.id.capture_iv_share_logo)
        requireView<LinearLayout>(R.id.capture_ln_characters)
        val lnFollowers = requireView<LinearLayout>(R.id.capture_ln_followers)
        val lnFollowing = requireView<LinearLayout>(R.id.capture_ln_following)
        requireView<LinearLayout>(R.id.capture_ln_info_part)
        val verifiedContainer = requireView<ThirdVerifiedContainer>(R.id.capture_ln_verified_container)
        val rvCharacters = requireView<ByRecyclerView>(R.id.capture_rv_characters)
        val tvCharacters = requireView<TextView>(R.id.capture_tv_characters)
        val tvCharactersNum = requireView<TextView>(R.id.capture_tv_characters_num)
        val tvCreatorName = requireView<TextView>(R.id.capture_tv_creator_name)
        val tvFollowers = requireView<TextView>(R.id.capture_tv_followers)
        val tvFollowersNum = requireView<TextView>(R.id.capture_tv_followers_num)
        requireView<TextView>(R.id.capture_tv_following)
        val tvFollowingNum = requireView<TextView>(R.id.capture_tv_following_num)
        val tvVerifiedName = requireView<TextView>(R.id.capture_tv_verified_name)
        val topBg = requireView<View>(R.id.top_bg)
        binding = CreatorProfileCaptureBinding(
            view as ConstraintLayout,
            captureIvCreatorAvatar,
            lnFollowers,
            lnFollowing,
            verifiedContainer,
            rvCharacters,
            tvCharacters,
            tvCharactersNum,
            tvCreatorName,
            tvFollowers,
            tvFollowersNum,
            tvFollowingNum,
            tvVerifiedName,
            topBg
        )
    }

    private val mCharactersAdapter: CharacterAdapter get() = charactersAdapter
    private val mHandler: Handler get() = mainHandler

    /**
     * spanCount sets the number of grid columns, and showEmptyState toggles whether the list may
     * show its state view, which is set to the empty layout inflated here. Refresh and load-more
     * are turned off.
     */
    fun setupCharactersGrid(spanCount: Int, showEmptyState: Boolean) {
        (binding.capturedRecyclerView as ByRecyclerView).run {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = GridLayoutManager(context, spanCount)
            // Inflated against the list so it gets matching layout params, but not attached; the
            // list receives it through setEmptyView.
            val emptyViewBinding = EmptyStateBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.view_empty_creator_profile,
                    binding.capturedRecyclerView as ByRecyclerView,
                    false
                )
            )
            // Margins are converted from dp: 80 above the image and 85 below the tip text.
            ViewUtils.setTopMargin(emptyViewBinding.ivEmpty, DisplayUtils.dpToPx(80))
            ViewUtils.setBottomMargin(emptyViewBinding.tvEmptyTip, DisplayUtils.dpToPx(85))
            setEmptyView(emptyViewBinding.root)
            setStateViewEnabled(showEmptyState)
            // Item spacing uses gaps of 7 in both directions and no outer edges.
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(7, 7)
            decorationBuilder.edges(0, 0)
            addItemDecoration(decorationBuilder.build())
            adapter = mCharactersAdapter
        }
    }

    fun bindCreatorProfile(resp: CreatorProfileResp?, characters: List<CharacterBean>?) {
        // A null profile leaves the view unchanged and posts nothing; the characters list may be
        // null on its own.
        resp ?: return
        LoadingUtils.showLoading(true, true)
        binding.apply {
            CommonUtils.loadCircleImage(captureIvCreatorAvatar, resp.profileImgUrl)
            capturedUserName.text = resp.userName
            capturedUserTwitterName.text = CommonUtils.addAtPrefix(resp.twitterUserName)
            verifiedBadge.bindVerifiedIcon(resp.auth, R.drawable.ic_twitter_verified2)
            followersValue.text = resp.followerCount.toString()
            followingValue.text = resp.followingCount.toString()
            charactersValue.text = resp.characterCount.toString()
        }
        // Two or more characters fill a two-column grid with the first two, so five characters
        // show items 0 and 1. Exactly one character gets a single column. A null or empty list
        // keeps two columns, enables the empty state and gives the adapter an empty list.
        if (!characters.isNullOrEmpty()) {
            if (characters.size >= 2) {
                setupCharactersGrid(2, false)
                // subList is a view backed by the caller's list, not a copy.
                mCharactersAdapter.setData(characters.subList(DEFAULT_INDEX, 2))
            } else {
                setupCharactersGrid(1, false)
                mCharactersAdapter.setData(characters.subList(DEFAULT_INDEX, 1))
            }
        } else {
            setupCharactersGrid(2, true)
            mCharactersAdapter.setData(ArrayList<CharacterBean>())
        }
        // The ActionRunnable gets this view and the code 9 and runs on the main looper after 800
        // ms.
        mHandler.postDelayed(ActionRunnable(this, 9), 800)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping all callbacks here cancels a run that is still waiting from bindCreatorProfile.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
