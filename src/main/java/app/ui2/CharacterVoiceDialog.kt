/*
 * Shows a bottom-anchored list of character voices taken from the voices field, which must be
 * filled before setupViews runs. With an empty list, setupViews leaves the window settings, click
 * handlers and adapter unset. createViewBinding inflates the layout and insists on four child
 * views, and the adapter is built lazily once and shared by every accessor. resetPlayStatus and
 * onDestroyView use playingPosition to stop the shared player and restore the row that was
 * playing.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseBindingDialog as BaseBindingFragment
import app.util.ViewUtils
import app.ui2.WikiDialogClickAction
import fs.SpacingItemDecoration
import app.media.SpanUtils
import app.viewbinding.ImageListItemBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import fs.SpacingDecorationBuilder
import me.jingbin.library.ByRecyclerView
import app.character.ui.CreateCharacterHolder
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp

class CharacterVoiceDialog : BaseBindingFragment<ImageListItemBinding>() {
    var languagePopup: VoiceLanguagePopup? = null
    var onVoiceSelected: CreateCharacterHolder? = null
    var voices: List<CharacterVoiceResp.VoiceBean> = mutableListOf()
    /**
     * lazy builds the adapter on the first getAdapter call and hands back that same instance
     * afterwards, so the list, resetPlayStatus and the listeners all work on one adapter.
     */
    val adapterLazy =
        lazy(ViewFactory.CHARACTER_VOICE_FACTORY)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun getAdapter(): CharacterVoiceAdapter {
        return this.adapterLazy.value as CharacterVoiceAdapter
    }

    /** The list's adapter, under the name VoiceItemListener reads. */
    val adapter: CharacterVoiceAdapter
        @JvmName("listAdapter") get() = getAdapter()

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_choose_character_voice, null, false)
        // id follows the view being checked, so the exception names the first one missing; if
        // btn_close and ln_select_language exist but rv_voice does not, the message names
        // rv_voice.
        var id = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            id = R.id.ln_select_language
            val lnSelectLanguage = ViewBindings.findChildViewById(view, R.id.ln_select_language) as LinearLayout?
            if (lnSelectLanguage != null) {
                id = R.id.rv_voice
                val rvVoice = ViewBindings.findChildViewById(view, R.id.rv_voice) as ByRecyclerView?
                if (rvVoice != null) {
                    id = R.id.tv_selected_language
                    val tvSelectedLanguage =
                        ViewBindings.findChildViewById(view, R.id.tv_selected_language) as TextView?
                    if (tvSelectedLanguage != null) {
                        return ImageListItemBinding(
                            view as ConstraintLayout, btnClose, lnSelectLanguage, rvVoice, tvSelectedLanguage
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {}

    override fun setupViews() {
        if (this.voices.isNotEmpty()) {
            this.gravity = Gravity.BOTTOM
            this.widthRatio = 1.0
            this.dimAmount = 0.5f
            this.animStyle = R.style.BottomDialogAnimation
            // Both views use the same action class, told apart by its second argument, 0 or 1.
            ViewUtils.singleClick(binding.imageView, WikiDialogClickAction(this, 0))
            ViewUtils.singleClick(binding.panel, WikiDialogClickAction(this, 1))
            val d = binding.listView
            d.setRefreshEnabled(false)
            d.setLoadMoreEnabled(false)
            d.setLayoutManager(LinearLayoutManager(d.context))
            val itemDecoration = SpacingDecorationBuilder()
            itemDecoration.gaps(0, 0)
            itemDecoration.edges(0, 38, 0)
            d.addItemDecoration(itemDecoration.build())
            d.setEmptyView(R.layout.view_empty_voice_language)
            d.setStateViewEnabled(false)
            d.setAdapter(getAdapter())
            (d.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
            d.setItemAnimator(null)
            getAdapter().setData(this.voices)
            // Item clicks and child-view clicks each get their own VoiceItemListener instance,
            // both bound to this dialog.
            binding.listView.setOnItemClickListener(VoiceItemListener(this))
            binding.listView.setOnItemChildClickListener(VoiceItemListener(this))
        }
    }

    /**
     * Stops the shared player, marks the item at i with play status 3 and redraws that row; a null
     * item still gets the redraw, and playingPosition is cleared either way.
     */
    fun resetPlayStatus(i: Int) {
        SpanUtils.voicePlayer.stopPlaying()
        val bean = getAdapter().getItem(i) as CharacterVoiceResp.VoiceBean?
        if (bean != null) {
            bean.playStatus = 3
        }
        getAdapter().notifyItemChanged(i)
        playingPosition = -1
    }

    var playingPosition = -1  // -1: nothing playing; otherwise the position of the playing item

    override fun onDestroyView() {
        // Guarded so that resetPlayStatus is never asked for position -1 when nothing is playing.
        if (this.playingPosition != -1) {
            resetPlayStatus(this.playingPosition)
        }
        // The player is stopped here even when no position was tracked.
        SpanUtils.voicePlayer.stopPlaying()
        super.onDestroyView()
    }

    /** The list's adapter, for the language picker's filter (j_2 kind 5). */
    fun voiceAdapter(): CharacterVoiceAdapter = getAdapter()
}
