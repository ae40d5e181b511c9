package app.account

import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp

/**
 * Rows of the account tab's verification list: the way's name and its button. A done way
 * (status 1) shows "Verified" and takes no tap; an open one shows "Verify", and its tap reaches
 * the list's child-click listener, which starts that way by its category.
 */
class VerifyItemBinder(layoutId: Int) : BaseRecyclerAdapter<UserVerifyResp.VerificationItem>(layoutId) {

    override fun bindItem(holder: AdapterViewHolder, item: UserVerifyResp.VerificationItem?, position: Int) {
        // The way's name, by the category the tap handler starts it by (FragmentCallbackAdapter).
        val way = when (item?.category) {
            1 -> R.string.s_twitter
            2 -> R.string.s_discord
            4 -> R.string.s_email
            5 -> R.string.s_telegram
            else -> 0
        }
        holder.findView<TextView>(R.id.tv_verify_way).text = if (way == 0) "" else holder.itemView.context.getString(way)
        val button = holder.findView<TextView>(R.id.btn_verify)
        val done = item?.status == 1
        button.setText(if (done) R.string.s_verified else R.string.s_verify)
        button.isEnabled = !done
        holder.addOnClickListener(R.id.btn_verify)
    }
}
