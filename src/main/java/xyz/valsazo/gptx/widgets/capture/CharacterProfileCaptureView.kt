/*
 * A scroll view that renders a character's profile card from a CharacterProfileResp for capture.
 * The constructor inflates the layout and checks that each expected child exists. It wraps the
 * children it fills in a UserProfileBinding and sets up the category list. bindProfile then writes
 * the response into that binding and schedules an ActionRunnable on a main-looper handler.
 * onDetachedFromWindow clears that handler, so a pending run is dropped if the view leaves the
 * window within the delay.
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
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.observer.CharacterCategoryAdapter
import app.util.LoadingUtils
import com.google.android.flexbox.FlexboxLayoutManager
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.dispatch.ActionRunnable
import app.imageutil.CommonUtils
import me.jingbin.library.ByRecyclerView
import androidx.viewbinding.ViewBindings
import app.viewbinding.UserProfileBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterProfileResp
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

class CharacterProfileCaptureView(
    context: Context, attrs: AttributeSet?
) : ScrollView(context, attrs, 0) {

    private val binding: UserProfileBinding
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val categoryAdapter by lazy {
        CharacterCategoryAdapter()
    }

    init {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root, which the binding below casts to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_character_profile_capture, this, false)
        addView(view)
        // Finds a required child view; fails with its resource name if it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is not kept only check that the view is present; a missing one
        // fails construction here with its resource name rather than failing later.
        requireView<View>(R.id.bottom_bg)
        requireView<View>(R.id.capture_bottom_divider)
        requireView<ConstraintLayout>(R.id.capture_cl_total_chat_container)
        requireView<View>(R.id.capture_divider_chatters)
        val captureIvCharacterAvatar = requireView<CircleImageView>(R.id.capture_iv_character_avatar)
        requireView<ImageView>(R.id.capture_iv_share_logo)
        requireView<ImageView>(R.id.capture_iv_total_chatters)
        requireView<ImageView>(R.id.capture_iv_total_messages)
        requireView<LinearLayout>(R.id.capture_ln_total_chatters)
        requireView<LinearLayout>(R.id.capture_ln_total_messages)
        val verifiedContainer = requireView<ThirdVerifiedContainer>(R.id.capture_ln_verified_container)
        val categoryList = requireView<ByRecyclerView>(R.id.capture_rv_character_category)
        val characterDesText = requireView<TextView>(R.id.capture_tv_character_des)
        val characterNameText = requireView<TextView>(R.id.capture_tv_character_name)
        val creatorText = requireView<TextView>(R.id.capture_tv_creator)
        val totalChattersText = requireView<TextView>(R.id.capture_tv_total_chatters)
        val totalMessagesText = requireView<TextView>(R.id.capture_tv_total_messages)
        requireView<View>(R.id.top_bg)
        binding = UserProfileBinding(
            view as ConstraintLayout,
            captureIvCharacterAvatar,
            verifiedContainer,
            categoryList,
            characterDesText,
            characterNameText,
            creatorText,
            totalChattersText,
            totalMessagesText
        )
        // Pull-to-refresh and load-more are turned off, and a flexbox layout manager wraps the
        // category tags across rows.
        with(categoryList) {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = FlexboxLayoutManager(context)
            adapter = mCategoryAdapter
        }
    }

    /**
     * Getter-only aliases with no backing field; they read the lazy properties declared above,
     * which is why the init block can already use the adapter.
     */
    private val mCategoryAdapter: CharacterCategoryAdapter get() = categoryAdapter
    private val mHandler: Handler get() = mainHandler

    fun bindProfile(resp: CharacterProfileResp?) {
        // A null response leaves the view unchanged and schedules nothing.
        resp ?: return
        LoadingUtils.showLoading(true, true)
        // Character and metrics are each optional; if one is null, its views keep whatever text
        // they held before.
        resp.character?.apply {
            CommonUtils.loadCircleImage(binding.avatarView, imgLink)
            binding.statusText.text = creator
            binding.infoText.text = name
            binding.nameText.text = description
            binding.verifiedBadge.bindVerifiedIcon(auth, R.drawable.ic_twitter_verified2)
            mCategoryAdapter.setData(tags)
        }
        resp.metrics?.apply {
            binding.countText.text = totalUserCnt.toString()
            binding.extraText.text = "$totalMsgCnt"
        }
        // The ActionRunnable gets this view and the code 7 and runs on the main looper 800 ms
        // later, unless onDetachedFromWindow removes it first.
        mHandler.postDelayed(ActionRunnable(this, 7), 800)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }
}
