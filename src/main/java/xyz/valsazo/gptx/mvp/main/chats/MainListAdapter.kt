package xyz.valsazo.gptx.mvp.main.chats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.valsazo.gptx.R

/**
 * Rows of the chats and create tabs: a title, one line under it and an optional count badge.
 * A tap on a row gives its item to [onItemClick].
 */
class MainListAdapter<T>(
    private val bind: (item: T, row: Row) -> Unit,
    private val onItemClick: (T) -> Unit
) : RecyclerView.Adapter<MainListAdapter.Holder>() {

    private val items = ArrayList<T>()

    class Row(val title: TextView, val subtitle: TextView, val badge: TextView)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val row = Row(
            view.findViewById(R.id.tv_row_title),
            view.findViewById(R.id.tv_row_subtitle),
            view.findViewById(R.id.tv_row_badge)
        )
    }

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItems(): List<T> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_list_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        bind(item, holder.row)
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
