package fennelia

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.imageutil.CommonUtils
import app.media.UserDataCache
import app.util.DisplayUtils
import app.util.ResUtils
import app.util.ViewUtils
import app.viewbinding.TwoTextRowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.MineTool
import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity

/**
 * The hoes page of the NFT market, the twin of the carts page (FenneLiaFragment): the hoes of the
 * cached mine detail, the equipped one marked, the one after it offered for minting with its
 * price, and the Mint button enabled when the wallet's gold pays for it and the mint cooldown is
 * over.
 */
class NftHoesFragment : BaseFragment<TwoTextRowBinding, DefaultPresenter>() {

    private var tools: List<MineTool> = emptyList()
    private var equippedTool: MineTool? = null
    private var nextBuyTool: MineTool? = null

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun createViewBinding(): TwoTextRowBinding {
        val view = layoutInflater.inflate(R.layout.fragment_nft_cart, null, false)
        var missingId = R.id.btn_mint
        val mintButton = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (mintButton != null) {
            missingId = R.id.ln_tool_container
            val container = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (container != null) {
                return TwoTextRowBinding(view as LinearLayout, mintButton, container)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView() {
        refreshHoes()
        ViewUtils.singleClick(binding.textView) {
            val activity = activity as? NftMarketActivity ?: return@singleClick
            if (activity.canMint()) {
                activity.mintTool(nextBuyTool)
            }
        }
    }

    /** Called on every tick of the mint cooldown: the Mint button follows the cooldown. */
    fun refresh() {
        updateMintButton()
    }

    /** Rebuilds the rows from the cached mine detail (after a mint, from its new hoes). */
    fun refreshHoes() {
        if (view == null) return
        tools = UserDataCache.userHolder.mineDetail?.hoes ?: emptyList()
        equippedTool = null
        nextBuyTool = null
        // The next hoe on offer is the one right after the equipped one.
        for (i in tools.indices) {
            if (tools[i].equiped == 1) {
                equippedTool = tools[i]
                nextBuyTool = tools.getOrNull(i + 1)
                break
            }
        }
        binding.container.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        for ((i, tool) in tools.withIndex()) {
            val row = inflater.inflate(R.layout.item_nft_cart, binding.container, false) as LinearLayout
            val image = row.findViewById<ImageFilterView>(R.id.image)
            val mintTitle = row.findViewById<TextView>(R.id.mint_title)
            val rate = row.findViewById<TextView>(R.id.rate)
            val priceContainer = row.findViewById<LinearLayout>(R.id.mint_price_container)
            val price = row.findViewById<TextView>(R.id.mint_price)
            val useTip = row.findViewById<TextView>(R.id.tv_use_tip)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.topMargin = DisplayUtils.dpToPx(if (i == 0) 0f else 12f)
            binding.container.addView(row, lp)

            Glide.with(this)
                .load(tool.imgUrl)
                .placeholder(R.drawable.shape_corner2_ff262626)
                .error(R.drawable.shape_corner2_ff262626)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(image)
            // A hoe is rated by the gold it digs per second.
            rate.text = "${tool.rate}/s"
            price.text = CommonUtils.formatDecimal(tool.mintGoldPrice.toString())
            val equipped = tool.propId == equippedTool?.propId
            val next = !equipped && tool.propId == nextBuyTool?.propId
            row.setBackgroundResource(if (next) R.drawable.shape_corner4_white else R.drawable.shape_corner4_303030)
            val textColor = ResUtils.getColor(this, if (equipped) R.color.color_3DFF86 else if (next) R.color.black else R.color.white)
            rate.setTextColor(textColor)
            mintTitle.setTextColor(textColor)
            price.setTextColor(textColor)
            priceContainer.visibility = if (equipped) View.GONE else View.VISIBLE
            useTip.visibility = if (equipped) View.VISIBLE else View.GONE
        }
        updateMintButton()
    }

    private fun updateMintButton() {
        if (view == null) return
        val price = nextBuyTool?.mintGoldPrice ?: -1
        val gold = CommonUtils.parseInt(UserDataCache.userHolder.walletDetail?.goldNum)
        val activity = activity as? NftMarketActivity
        // Minting needs a next hoe, the gold for it and the cooldown since the last mint to be over.
        val enabled = price > 0 && gold >= price && (activity == null || activity.canMint())
        binding.textView.text = getString(R.string.s_mint)
        binding.textView.isEnabled = enabled
        binding.textView.setTextColor(ResUtils.getColor(this, if (enabled) R.color.black else R.color.white))
    }
}
