package dialog

import androidx.viewbinding.ViewBinding
import app.base.BaseBindingDialog
import app.util.ViewUtils
import app.viewbinding.DialogMintSuccessBinding
import com.bumptech.glide.Glide
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.MineTool

/**
 * Shown by the NFT market after a mint: the minted [tool] with its rate (gold per second for a
 * hoe, gold per day for a cart). OK closes it and runs [callback].
 */
class MintSuccessDialog : BaseBindingDialog<DialogMintSuccessBinding>() {

    var tool: MineTool? = null

    var callback: () -> Unit = {}

    override fun createViewBinding(): ViewBinding = DialogMintSuccessBinding.inflate(layoutInflater, null, false)

    override fun setupViews() {
        val minted = tool
        if (minted != null) {
            Glide.with(this)
                .load(minted.imgUrl)
                .placeholder(R.drawable.shape_corner2_ff262626)
                .error(R.drawable.shape_corner2_ff262626)
                .into(binding.ivTool)
            binding.tvRate.text = if (minted.type == MineTool.TYPE_TOOL_CART) "${minted.goldLimit}/24h" else "${minted.rate}/s"
        }
        ViewUtils.singleClick(binding.btnOk) {
            dismiss()
            callback()
        }
    }
}
