/*
 * Builds a small popup menu whose layout and click actions depend on `variant`: 0 is copy and
 * share on a chat message, 1 is the chat model picker, 2 and 3 are a single delete row, 4 is the
 * plots chat room top menu, and any other value is a report and share menu. `createViewBinding`
 * inflates the layout for the variant, and `setupViews` casts `binding` back to the type made for
 * that same variant, so the two `when` blocks must map every variant to the same binding class.
 * `showAt` places the popup by variant. Callers pass data through `extra`, `listener` and
 * `callback`, which share one backing slot.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.util.DisplayUtils
import app.util.ViewUtils
import app.viewbinding.PopupDeleteHistoryBinding
import app.viewbinding.RoundedDualPanelBinding
import app.viewbinding.RoundedImagePanelBinding
import app.viewbinding.RoundedSplitPanelBinding
import app.viewbinding.RoundedTwoPanelBinding
import app.base.BasePopup
import plotsguide.PlotsGuidePopupExtra
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity
import app.storage.AppStorage
import utils.ShowFlags
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout

class ChatPopup(context: Context, val variant: Int) : BasePopup(context, 4) {
    /**
     * Payload set by the opener and read by the delete actions: variant 2 expects an Int position
     * and variant 3 expects a `PlotsGuidePopupExtra`. Any other type makes those actions only
     * dismiss. `callback` reads and writes this same field.
     */
    var extra: Any? = null

    /** The message the action popup (variant 0) acts on, when its opener sets it here. */
    var listener: Any? = null

    /** The plots chat room's name for [extra]: its top menu (variant 4) reads the callback there. */
    var callback: Any?
        get() = extra
        set(value) {
            // Writing `callback` overwrites `extra`, so an opener that sets both keeps only the
            // last value.
            extra = value
        }

    /** The message that the copy and share actions act on. */
    val target: Any?
        get() = listener ?: extra

    /**
     * Variant 0 centres the popup horizontally over the message bubble and places it 32dp above
     * the view's window position. For example, a view at window x 100 with a 200px-wide bubble
     * gives centerX 200. If the computed y falls below 200px, the popup is shown at y 300 instead.
     * If the bubble view is missing, nothing is shown.
     */
    fun showAt(view: View) {
        when (variant) {
            0 -> {
                val bubble = view.findViewById<LinearLayout>(R.id.ln_bubble)
                if (bubble != null) {
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    val centerX = location[0] + bubble.width / 2
                    val y = location[1] - DisplayUtils.dpToPx(32f)
                    // Too close to the top edge: fall back to a fixed position
                    val adjustedY = if (y < 200) 300 else y
                    (popupWindow as PopupWindow?)?.showAtLocation(view, 0, centerX, adjustedY)
                    // Reached only when variant 0 actually showed the popup. It is not called when
                    // `ln_bubble` is absent.
                    ShowFlags.markShown()
                }
            }
            // Variant 2 anchors to the cover image inside `view`, with the same offsets as the
            // fallback branch. Without that image, nothing is shown.
            2 -> {
                val cover = view.findViewById<ImageView>(R.id.iv_plots_cover)
                if (cover != null) {
                    showAsDropDown(cover, DisplayUtils.dpToPx(60f), -DisplayUtils.dpToPx(110f))
                }
            }
            else -> showAsDropDown(view, DisplayUtils.dpToPx(60f), -DisplayUtils.dpToPx(110f))
        }
    }

    /**
     * Inflates the layout for `variant` and looks up each child view the binding needs. If one is
     * absent, it throws a NullPointerException naming that view's resource id. Variants 2 and 3
     * both delegate to `createBinding`.
     */
    override fun createViewBinding(): ViewBinding {
        when (variant) {
            0 -> {
                val itemView = LayoutInflater.from(context as Context).inflate(R.layout.popup_chat_message_item, null, false)
                val copyLayout = ViewBindings.findChildViewById(itemView, R.id.ln_copy) as? LinearLayout
                val shareLayout = ViewBindings.findChildViewById(itemView, R.id.ln_share) as? LinearLayout
                // When both views are missing, the reported name is `ln_copy` because it is
                // checked first. The same first-checked rule applies to the variant 4 and default
                // branches.
                return if (copyLayout != null && shareLayout != null) {
                    RoundedTwoPanelBinding(itemView as RoundConstraintLayout, copyLayout, shareLayout)
                } else {
                    val missingId = itemView.getResources().getResourceName(if (copyLayout == null) R.id.ln_copy else R.id.ln_share)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            1 -> {
                val itemView = LayoutInflater.from(context as Context).inflate(R.layout.popup_chat_model, null, false)
                val divider = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
                // `missingId` starts as the divider, so a missing divider is what gets reported.
                // Each deeper `if` overwrites it with the view that failed there. The divider is
                // only checked, not passed into the binding.
                var missingId = R.id.divider
                if (divider != null) {
                    val model3Select = ViewBindings.findChildViewById(itemView, R.id.iv_model3_select) as? ImageView
                    if (model3Select != null) {
                        val model4Select = ViewBindings.findChildViewById(itemView, R.id.iv_model4_select) as? ImageView
                        if (model4Select != null) {
                            val chatModel3 = ViewBindings.findChildViewById(itemView, R.id.ln_chat_model3) as? LinearLayout
                            if (chatModel3 != null) {
                                val chatModel4 = ViewBindings.findChildViewById(itemView, R.id.ln_chat_model4) as? LinearLayout
                                if (chatModel4 != null) {
                                    return RoundedImagePanelBinding(itemView as RoundConstraintLayout, model3Select, model4Select, chatModel3, chatModel4)
                                }
                                missingId = R.id.ln_chat_model4
                            } else {
                                missingId = R.id.ln_chat_model3
                            }
                        } else {
                            missingId = R.id.iv_model4_select
                        }
                    } else {
                        missingId = R.id.iv_model3_select
                    }
                }
                val resourceName = itemView.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Both delete variants use one `PopupDeleteHistoryBinding`. `setupViews` attaches a
            // different action to its single row.
            2, 3 -> return createBinding()
            4 -> {
                val itemView = LayoutInflater.from(context as Context).inflate(R.layout.popup_plots_chatroom_top, null, false)
                val profileLayout = ViewBindings.findChildViewById(itemView, R.id.ln_character_profile) as? LinearLayout
                val reportLayout = ViewBindings.findChildViewById(itemView, R.id.ln_report) as? LinearLayout
                return if (profileLayout != null && reportLayout != null) {
                    RoundedDualPanelBinding(itemView as RoundConstraintLayout, profileLayout, reportLayout)
                } else {
                    val missingId = itemView.getResources().getResourceName(if (profileLayout == null) R.id.ln_character_profile else R.id.ln_report)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
            else -> {
                val itemView = LayoutInflater.from(context as Context).inflate(R.layout.popup_profile_action, null, false)
                val reportLayout = ViewBindings.findChildViewById(itemView, R.id.ln_report) as? LinearLayout
                val shareLayout = ViewBindings.findChildViewById(itemView, R.id.ln_share) as? LinearLayout
                return if (reportLayout != null && shareLayout != null) {
                    RoundedSplitPanelBinding(itemView as RoundConstraintLayout, reportLayout, shareLayout)
                } else {
                    val missingId = itemView.getResources().getResourceName(if (reportLayout == null) R.id.ln_report else R.id.ln_share)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            }
        }
    }

    /**
     * Inflates the delete row layout. Both `when` branches inflate the same binding, so every
     * variant gets this layout when the method is called directly.
     */
    fun createBinding(): PopupDeleteHistoryBinding {
        when (variant) {
            2 -> return PopupDeleteHistoryBinding.inflate(LayoutInflater.from(context as Context))
            else -> return PopupDeleteHistoryBinding.inflate(LayoutInflater.from(context as Context))
        }
    }

    /**
     * Each cast must match the binding class that `createViewBinding` built for the same variant,
     * or it throws ClassCastException. The handler objects get this popup and 0 or 1 to tell the
     * two panels apart.
     */
    override fun setupViews() {
        when (variant) {
            0 -> {
                ViewUtils.singleClick((binding as RoundedTwoPanelBinding).leftPanel, CopyOrShareMenuAction(this, 0))
                ViewUtils.singleClick((binding as RoundedTwoPanelBinding).rightPanel, CopyOrShareMenuAction(this, 1))
            }
            1 -> {
                // Only a stored value of exactly "gpt-4" shows the second row's mark. Any other
                // value, or a missing key (read as ""), shows the first row's mark.
                if ("gpt-4" == AppStorage.prefs.getString("chatgpt_model", "")) {
                    (binding as RoundedImagePanelBinding).leftImage.setVisibility(View.INVISIBLE)
                    (binding as RoundedImagePanelBinding).rightImage.setVisibility(View.VISIBLE)
                } else {
                    (binding as RoundedImagePanelBinding).leftImage.setVisibility(View.VISIBLE)
                    (binding as RoundedImagePanelBinding).rightImage.setVisibility(View.INVISIBLE)
                }
                // The top panel passes index 0 and the bottom panel passes index 1. These match
                // the left and right images marked above.
                ViewUtils.singleClick((binding as RoundedImagePanelBinding).topPanel, ModelSelectHandler(this, 0))
                ViewUtils.singleClick((binding as RoundedImagePanelBinding).bottomPanel, ModelSelectHandler(this, 1))
            }
            // Variants 2 and 3 share one view. Only the action differs: 2 removes a history entry
            // and 3 removes a guide editor row.
            2 -> ViewUtils.singleClick((binding as PopupDeleteHistoryBinding).deleteHistoryList, { deleteHistory() })
            3 -> ViewUtils.singleClick((binding as PopupDeleteHistoryBinding).deleteHistoryList, { deleteGuideItem() })
            4 -> {
                ViewUtils.singleClick((binding as RoundedDualPanelBinding).leftPanel, LayoutClickAction(this, 0))
                ViewUtils.singleClick((binding as RoundedDualPanelBinding).rightPanel, LayoutClickAction(this, 1))
            }
            else -> {
                ViewUtils.singleClick((binding as RoundedSplitPanelBinding).leftPanel, ProfileMenuClickHandler(this, 0))
                ViewUtils.singleClick((binding as RoundedSplitPanelBinding).rightPanel, ProfileMenuClickHandler(this, 1))
            }
        }
    }

    /**
     * The popup loads nothing. All of its data arrives through `extra`, `listener` and the stored
     * model preference.
     */
    override fun initData() {
    }

    /** Closes the message action menu (copy and share close it before acting). */
    fun dismissMenu() {
        dismiss()
    }

    /**
     * Shows the check mark of the stored chat model (variant 1) and closes the picker once a model
     * was picked.
     */
    fun refreshModel() {
        // Returns without dismissing when the binding is not the model picker's, so calling this
        // on other variants leaves the popup open. The visibility rule matches the one
        // `setupViews` applies for variant 1.
        val panel = binding as? RoundedImagePanelBinding ?: return
        val gpt4 = "gpt-4" == AppStorage.prefs.getString("chatgpt_model", "")
        panel.leftImage.visibility = if (gpt4) View.INVISIBLE else View.VISIBLE
        panel.rightImage.visibility = if (gpt4) View.VISIBLE else View.INVISIBLE
        dismiss()
    }

    /**
     * Variant 2: removes the long-pressed plot from the history (extra is its position in the
     * history list).
     */
    private fun deleteHistory() {
        // The popup closes before the type checks. It therefore closes even when the context is
        // not a `PlotsHistoryActivity` or `extra` is not an Int.
        dismiss()
        val activity = context as? PlotsHistoryActivity ?: return
        val position = extra as? Int ?: return
        activity.deleteHistory(position)
    }

    /**
     * Variant 3: removes the long-pressed round from the guide editor's list. Nothing is sent; the
     * list is saved with the editor's save button.
     */
    private fun deleteGuideItem() {
        dismiss()
        // If `extra` is not a `PlotsGuidePopupExtra`, the popup just closes and no row is removed.
        val guideExtra = extra as? PlotsGuidePopupExtra ?: return
        guideExtra.container.removeView(guideExtra.itemView)
    }
}
