/*
 * Popup that offers the voice languages in a list. createViewBinding requires the recycler view,
 * and setupViews fills a type-0 SelectionItemAdapter with VoiceLanguageBean.buildLanguageList and
 * registers j_2(this, 5) for item clicks. languageList and languageAdapter stay null until
 * setupViews runs. Before then, mLanguageAdapter throws at its !! and mLanguageList returns a
 * fresh empty list each time, so nothing added to it is kept.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BasePopup
import app.viewbinding.RoundedRecyclerListBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.firebase.sessions.j_2
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.VoiceLanguageBean
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout

class VoiceLanguagePopup(context: Context, i: Int) : BasePopup(context, i) {
    var listener: LanguageChangeListener? = null
    var languageAdapter: SelectionItemAdapter? = null
    var languageList: ArrayList<VoiceLanguageBean>? = null

    override fun createViewBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_choose_voice_language, null, false)
        val recyclerList = ViewBindings.findChildViewById(view, R.id.recycleview) as ByRecyclerView?
        if (recyclerList == null) {
            val resourceName = view.resources.getResourceName(R.id.recycleview)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return RoundedRecyclerListBinding(view as RoundConstraintLayout, recyclerList)
    }

    override fun initData() {}

    override fun setupViews() {
        val recyclerScreen = (binding as RoundedRecyclerListBinding).recyclerList
        recyclerScreen.setRefreshEnabled(false)
        recyclerScreen.setLoadMoreEnabled(false)
        recyclerScreen.setLayoutManager(LinearLayoutManager(recyclerScreen.context))
        // Type 0 gives the voice language layout and the branch that binds displayLanguage and
        // isSelect.
        languageAdapter = SelectionItemAdapter(0)
        recyclerScreen.setAdapter(languageAdapter)
        // Each setupViews call starts a fresh list, so entries never accumulate across calls.
        languageList = ArrayList<VoiceLanguageBean>()
        languageList!!.addAll(VoiceLanguageBean.buildLanguageList())
        languageAdapter!!.setData(languageList)
        (binding as RoundedRecyclerListBinding).recyclerList.setOnItemClickListener(
            j_2(
                this,
                5
            )
        )
    }

    /** The language list the item-click handler walks (the same list as [languageList]). */
    val mLanguageList: ArrayList<VoiceLanguageBean>
        get() = languageList ?: ArrayList()

    /** The adapter the item-click handler reads and refreshes (the same as [languageAdapter]). */
    val mLanguageAdapter: SelectionItemAdapter
        get() = languageAdapter!!

    /** Told the chosen language (the same as [listener]). */
    val languageSelectListener: LanguageChangeListener?
        get() = listener

    /** Closes the popup once a language is chosen. */
    fun close() {
        // Called once a language has been picked, so the popup does not stay open after the
        // choice.
        dismiss()
    }
}
