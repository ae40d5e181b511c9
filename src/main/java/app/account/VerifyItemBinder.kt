package app.account

import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp

/**
 * Rows of the account tab's verification list: one button per way of verifying. A done way
 * (status 1) shows "Verified" and takes no tap; an open one shows "Verify", and its tap reaches
 * the list's child-click listener, which starts that way by its category.
 */
class VerifyItemBinder(layoutId: Int) : BaseRecyclerAdapter<UserVerifyResp.VerificationItem>(layoutId) {

    override fun bindItem(holder: AdapterViewHolder, item: UserVerifyResp.VerificationItem?, position: Int) {
        val button = holder.findView<TextView>(R.id.btn_verify)
        val done = item?.status == 1
        button.setText(if (done) R.string.s_verified else R.string.s_verify)
        button.isEnabled = !done
        holder.addOnClickListener(R.id.btn_verify)
    }
}
