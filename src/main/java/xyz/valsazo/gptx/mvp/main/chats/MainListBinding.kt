package xyz.valsazo.gptx.mvp.main.chats

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import xyz.valsazo.gptx.R

/**
 * Views of fragment_main_chats, the layout of the chats and create tabs.
 */
class MainListBinding(
    val rootView: LinearLayout,
    val tvPageTitle: TextView,
    val btnCreateCharacter: Button,
    val tvListEmpty: TextView,
    val rvList: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The create tab's way to its characters' earnings (gone on the chats tab). */
    val btnCharacterEarnings: Button
        get() = rootView.findViewById(R.id.btn_character_earnings)

    /** Shows [empty] instead of the list when [isEmpty]. */
    fun showEmpty(isEmpty: Boolean) {
        tvListEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvList.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    companion object {
        fun inflate(inflater: LayoutInflater): MainListBinding {
            val view = inflater.inflate(R.layout.fragment_main_chats, null, false) as LinearLayout
            val binding = MainListBinding(
                view,
                view.findViewById(R.id.tv_page_title),
                view.findViewById(R.id.btn_create_character),
                view.findViewById(R.id.tv_list_empty),
                view.findViewById(R.id.rv_list)
            )
            binding.rvList.layoutManager = LinearLayoutManager(view.context)
            return binding
        }
    }
}
