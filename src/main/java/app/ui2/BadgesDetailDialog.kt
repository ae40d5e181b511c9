/*
 * Shows a badge's details in a centered dialog and, at the same time, fills an off-screen share
 * card with the same badge and the cached user's avatar and name. createViewBinding inflates the
 * dialog layout and looks up each required child. setupViews then runs setupShareView, which
 * inflates, binds, measures and lays out the share card before it copies data from the badges
 * field into both view trees. The rewards and requirements strings are built once and set on both
 * trees, so the two show the same text.
 */
package app.ui2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.fragmentext.getColor
import app.imageutil.CommonUtils as ImageLoadHelper
import app.media.SpanUtils
import app.media.UserDataCache
import app.util.DisplayUtils
import app.util.ViewUtils
import app.base.BaseBindingDialog as BaseBindingFragment
import app.viewbinding.ChatCaptureBinding
import app.viewbinding.DialogBadgesDetailBinding
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.BadgesBean

class BadgesDetailDialog : BaseBindingFragment<DialogBadgesDetailBinding>() {

    /**
     * Badge to show. It is read only in setupShareView, so it must be assigned before setupViews
     * runs. When it is null, both badge blocks are skipped and the badge views keep their inflated
     * content, while the user name and avatar are still written.
     */
    @JvmField
    var badges: BadgesBean? = null

    /**
     * Inflated with no parent in setupShareView; reading it before then throws
     * UninitializedPropertyAccessException. Its size comes only from the manual measure and layout
     * below.
     */
    lateinit var captureView: View

    /**
     * Built from captureView's own children right after captureView is inflated, so the binding
     * and the view always come from the same inflation.
     */
    lateinit var captureBinding: ChatCaptureBinding

    /**
     * Inflates dialog_badges_detail with no parent and looks up each required child by ID. The
     * first one that is missing throws NullPointerException naming its resource. The root is cast
     * to LinearLayout and passed both as the binding root and as container, so the background set
     * on container later covers the whole dialog.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_badges_detail, null, false)
        val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_close))
        val btnShareBadges = ViewBindings.findChildViewById<TextView>(view, R.id.btn_share_badges)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_share_badges))
        val container = view as LinearLayout
        val ivBadges = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_badges)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_badges))
        val ivBadgesActive = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_badges_active)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_badges_active))
        val lnActiveContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_active_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_active_container))
        val lnBtnGroup = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_btn_group)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_btn_group))
        val tvBadgesName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_badges_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_badges_name))
        val tvBadgesProgress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_badges_progress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_badges_progress))
        val tvBadgesRequirements = ViewBindings.findChildViewById<TextView>(view, R.id.tv_badges_requirements)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_badges_requirements))
        val tvBadgesRewards = ViewBindings.findChildViewById<TextView>(view, R.id.tv_badges_rewards)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_badges_rewards))
        val tvBadgesType = ViewBindings.findChildViewById<TextView>(view, R.id.tv_badges_type)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_badges_type))
        return DialogBadgesDetailBinding(
            container, btnClose, btnShareBadges, container, ivBadges, ivBadgesActive,
            lnActiveContainer, lnBtnGroup, tvBadgesName, tvBadgesProgress, tvBadgesRequirements,
            tvBadgesRewards, tvBadgesType
        )
    }

    override fun initData() {}

    /**
     * Only builds the share view, and initData is empty, so all content comes from the badges
     * field and the user cache.
     */
    override fun setupViews() {
        setupShareView()
    }

    /**
     * Order matters here: captureView must be inflated before captureBinding looks up its
     * children, and it must be measured and laid out before anything uses its size.
     */
    private fun setupShareView() {
        // Sets the base dialog's gravity, a width ratio of 0.84 and a dim amount of 0.5 before any
        // content is filled in.
        gravity = Gravity.CENTER
        widthRatio = 0.84f.toDouble()
        dimAmount = 0.5f

        // 挂载截图视图
        captureView = LayoutInflater.from(context).inflate(R.layout.view_badges_share_capture, null)
        // Follows the same pattern as createViewBinding: each lookup throws NullPointerException
        // naming the missing ID, and the root must be a LinearLayout.
        captureBinding = run {
            val bottomDivider = ViewBindings.findChildViewById<View>(captureView, R.id.bottom_divider)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.bottom_divider))
            val ivBadges = ViewBindings.findChildViewById<ImageView>(captureView, R.id.iv_badges)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.iv_badges))
            val ivShareLogo = ViewBindings.findChildViewById<ImageView>(captureView, R.id.iv_share_logo)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.iv_share_logo))
            val ivUserAvatar = ViewBindings.findChildViewById<CircleImageView>(captureView, R.id.iv_user_avatar)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.iv_user_avatar))
            val tvBadgesRequirements = ViewBindings.findChildViewById<TextView>(captureView, R.id.tv_badges_requirements)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.tv_badges_requirements))
            val tvBadgesRewards = ViewBindings.findChildViewById<TextView>(captureView, R.id.tv_badges_rewards)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.tv_badges_rewards))
            val tvBadgesTip = ViewBindings.findChildViewById<TextView>(captureView, R.id.tv_badges_tip)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.tv_badges_tip))
            val tvBadgesTitle = ViewBindings.findChildViewById<TextView>(captureView, R.id.tv_badges_title)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.tv_badges_title))
            val tvUserName = ViewBindings.findChildViewById<TextView>(captureView, R.id.tv_user_name)
                ?: throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.tv_user_name))
            ChatCaptureBinding(
                captureView as LinearLayout, bottomDivider, ivBadges, ivShareLogo, ivUserAvatar,
                tvBadgesRequirements, tvBadgesRewards, tvBadgesTip, tvBadgesTitle, tvUserName, 1
            )
        }
        // The capture view is never attached to a window, so it gets layout params and an explicit
        // measure and layout pass. Without them its width and height stay zero. Width is exactly
        // DisplayUtils.screenWidth(); height is unspecified so it takes its content height.
        captureView.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        captureView.measure(
            View.MeasureSpec.makeMeasureSpec(DisplayUtils.screenWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        captureView.layout(0, 0, DisplayUtils.screenWidth(), captureView.measuredHeight)

        // 写入用户信息，亦为头图加载头像
        val userData = UserDataCache.userHolder
        // Avatar and name come from UserDataCache.userHolder. A null userProfile or userName
        // leaves the name empty rather than failing.
        ImageLoadHelper.loadCircleImage(captureBinding.ivUserAvatar as CircleImageView, userData.getAvatarUrl())
        (captureBinding.tvUserName as TextView).text = userData.userProfile?.userName.orEmpty()
        // The share card uses the badge fields in other places: badgesTypeStr becomes its title
        // and title becomes its tip line.
        badges?.let {
            (captureBinding.ivBadges as ImageView).setImageResource(it.badgesResId)
            (captureBinding.tvBadgesTitle as TextView).text = it.badgesTypeStr
            (captureBinding.tvBadgesTip as TextView).text = it.title
        }

        badges?.let {
            binding.run {
                tvBadgesName.text = it.title
                tvBadgesType.text = it.badgesTypeStr
                ivBadges.setImageResource(it.badgesResId)
                // Both badge images get the same resource. Only the non-1 branch below changes
                // visibility; otherwise the layout's defaults decide which image shows.
                ivBadgesActive.setImageResource(it.badgesResId)

                // Only has == 1 gets the active background. Any other value takes the white
                // background and runs the four ViewUtils calls.
                if (it.has == 1) {
                    container.setBackgroundResource(R.drawable.shape_dialog_badges_active)
                } else {
                    container.setBackgroundResource(R.drawable.shape_corner8_white)
                    ViewUtils.visible(ivBadges)
                    ViewUtils.gone(lnActiveContainer)
                    ViewUtils.visible(tvBadgesProgress)
                    ViewUtils.gone(lnBtnGroup)
                }

                // Builds the bonus text with a leading plus sign. A rewardsAccelerator of 0.5
                // gives "+0.5", and a null one gives just "+". toPlainString avoids exponent form,
                // so 1E+1 reads "+10".
                val rewardsAcceleratorStr = "+" + (it.rewardsAccelerator?.toPlainString() ?: "")
                val rewards = getString(R.string.s_badges_rewards, rewardsAcceleratorStr)
                // The "+..." substring is paired with color_39F881 for SpanUtils.applyColors,
                // which colours that part inside the formatted rewards text.
                val spannableString = SpanUtils.applyColors(
                    rewards,
                    rewardsAcceleratorStr to getColor(R.color.color_39F881)
                )
                // One spannable instance is set on both the dialog and the share card, so both
                // show the same rewards text.
                binding.tvBadgesRewards.text = spannableString
                (captureBinding.tvBadgesRewards as TextView).text = spannableString

                val requirements = getString(R.string.s_badges_requirements, it.requirements)
                binding.tvBadgesRequirements.text = requirements
                (captureBinding.tvBadgesRequirements as TextView).text = requirements

                // A null progress becomes an empty string, which still formats into
                // s_badges_progress and yields no matches.
                val progressStr: String = it.progress ?: ""
                val progress = getString(R.string.s_badges_progress, progressStr)
                // Collects the digits directly before each slash. "3/10" yields ["3"], "2/5 and
                // 7/9" yields ["2", "7"], and "10" yields nothing because it has no slash.
                val matches: List<String> = try {
                    "(\\d+)/".toRegex().findAll(progressStr).map { match -> match.groupValues[1] }.toList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList()
                }
                // With no matches, the formatted text is set without styling.
                if (matches.isEmpty()) {
                    binding.tvBadgesProgress.text = progress
                } else {
                    // Each match becomes a (text, black, true) triple for
                    // SpanUtils.applyBoldColors. For "3/10" that is the single triple ("3", black,
                    // true).
                    binding.tvBadgesProgress.text =
                        SpanUtils.applyBoldColors(progress, *matches.map { req -> Triple(req, getColor(R.color.black), true) }
                            .toTypedArray())
                }
            }
        }

        // 配置操作按钮
        ViewUtils.singleClick(binding.btnClose, BadgesDetailClickAction(this, 0))
        // Both actions receive this dialog. Code 0 is wired to the close button and code 1 to the
        // share button.
        ViewUtils.singleClick(binding.btnShareBadges, BadgesDetailClickAction(this, 1))
    }
}
