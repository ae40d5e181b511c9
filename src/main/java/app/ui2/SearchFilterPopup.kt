/*
 * Popup with two layouts chosen by mode. Mode 0 is a small fixed-size box showing the remaining
 * recording seconds. Any other mode is a search filter with two toggles whose checked icons mirror
 * values stored in AppStorage.prefs. setupViews sizes the window and, for the filter, draws both
 * icons from prefs before hooking each panel to a ContentFilterToggleHandler that holds this
 * popup. updateFilterIcon rereads prefs on every call.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BasePopup
import app.storage.AppStorage
import app.util.ClickUtils
import app.util.ViewUtils
import app.util.DisplayUtils
import app.viewbinding.RoundedImageCardBinding
import app.viewbinding.TextOnlyBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout

/**
 * 录音剩余秒数提示（mode 0）与搜索过滤弹窗
 */
class SearchFilterPopup(context: Context, private val mode: Int) : BasePopup(context, 4) {


    /**
     * Both branches throw NullPointerException naming the missing view id. The returned binding
     * type differs by mode, and setupViews and updateFilterIcon cast binding to
     * RoundedImageCardBinding only in filter mode.
     */
    override fun createViewBinding(): ViewBinding {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(hostContext as Context)
                    .inflate(R.layout.popup_audio_record_remaining_second, null, false)
                val remainingText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_remaining_second)
                if (remainingText == null) {
                    val resourceName = view.resources.getResourceName(R.id.tv_remaining_second)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return TextOnlyBinding(view as ConstraintLayout, remainingText)
            }
            else -> {
                val view = LayoutInflater.from(hostContext as Context)
                    .inflate(R.layout.popup_character_search_filter, null, false)
                // missingId moves ahead of each lookup, so the error names the first absent view;
                // the divider is required but not kept.
                var missingId = R.id.divider
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.iv_nsfw
                    val nsfwIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_nsfw)
                    if (nsfwIcon != null) {
                        missingId = R.id.iv_sfw
                        val sfwIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_sfw)
                        if (sfwIcon != null) {
                            missingId = R.id.ln_nsfw
                            val nsfwPanel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_nsfw)
                            if (nsfwPanel != null) {
                                missingId = R.id.ln_sfw
                                val sfwPanel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_sfw)
                                if (sfwPanel != null) {
                                    return RoundedImageCardBinding(
                                        view as RoundConstraintLayout,
                                        nsfwIcon,
                                        sfwIcon,
                                        nsfwPanel,
                                        sfwPanel
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun initData() {
    }

    override fun setupViews() {
        when (mode) {
            // Mode 0 fixes both width and height at 109 by 32 dp, while the filter sets only its
            // width, to 144 dp.
            0 -> {
                (popupWindow as PopupWindow).width = DisplayUtils.dpToPx(109.0f)
                (popupWindow as PopupWindow).height = DisplayUtils.dpToPx(32.0f)
            }
            else -> {
                (popupWindow as PopupWindow).width = DisplayUtils.dpToPx(144.0f)
                // Both icons are drawn from stored prefs before the clicks are hooked, so the
                // popup opens showing the saved filter state.
                updateFilterIcon(0)
                updateFilterIcon(1)
                ClickUtils.setOnClick((binding as RoundedImageCardBinding).rightPanel, ContentFilterToggleHandler(this, 0))
                ClickUtils.setOnClick((binding as RoundedImageCardBinding).leftPanel, ContentFilterToggleHandler(this, 1))
            }
        }
    }

    /**
     * isSfw selects which icon to redraw: 0 updates rightIcon from filter_search_sfw_selected, and
     * any other value updates leftIcon from filter_search_nsfw_selected.
     */
    fun updateFilterIcon(isSfw: Int) {
        // This local mode shadows the popup's mode field and holds the raw stored sfw value, which
        // defaults to -1 when unset.
        val mode = AppStorage.prefs.getInt("filter_search_sfw_selected", -1)
        val isSWF = mode == 1
        // Only a stored 1 counts as checked, so the defaults of -1 and 0, or any other number,
        // show the unchecked drawable.
        val isNSFW = AppStorage.prefs.getInt("filter_search_nsfw_selected", 0) == 1
        val unCheckId = R.drawable.ic_search_filter_unchecked
        val checkId = R.drawable.ic_search_filter_checked
        if (isSfw == 0) {
            (binding as RoundedImageCardBinding).rightIcon.setImageResource(if (isSWF) checkId else unCheckId)
        } else {
            (binding as RoundedImageCardBinding).leftIcon.setImageResource(if (isNSFW) checkId else unCheckId)
        }
    }
}
