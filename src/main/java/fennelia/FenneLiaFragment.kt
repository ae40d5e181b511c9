/*
 * Shows the user's mining-tool cart as a vertical list of inflated rows and drives one mint
 * button. The cart comes from UserDataCache. refreshCart rebuilds the state fields and all rows on
 * each call, then ends with updateMintButton, which decides through setMintButton whether minting
 * the next tool is allowed. The equipped tool and the tool right after it in cart order control
 * both the row styling and what the click handler mints. Minting goes through the host
 * NftMarketActivity, and this fragment also resets that activity's countdown timers and starts new
 * ones.
 */
package fennelia

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView

import app.base.BaseFragment
import app.base.BasePresenter
import app.util.DisplayUtils
import app.util.ViewUtils
import base.NftCartPresenter

import app.viewbinding.TwoTextRowBinding as Binding

import com.bumptech.glide.Glide

import app.ui3.ActivityTask

import app.viewbinding.SimpleRootBinding
import app.viewbinding.TwoTextRowBinding

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory


import androidx.viewbinding.ViewBindings as UiHelper

import app.util.ResUtils

import app.imageutil.CommonUtils

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.media.UserDataCache

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.MineTool
import xyz.valsazo.gptx.model.resp.MineDetailResp
import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity

import java.util.Timer

class FenneLiaFragment : BaseFragment<TwoTextRowBinding, NftCartPresenter>() {

    /**
     * Cart tools in server order; refreshCart replaces this with the cached cart, or with an empty
     * list when there is no mine detail or no cart.
     */
    var mTools: MutableList<MineTool> = ArrayList()
    /**
     * Set by refreshCart: equippedTool is the first tool with equiped == 1, and nextBuyTool is the
     * tool at the following index. Both stay null when no tool is equipped, and nextBuyTool is
     * also null when the equipped tool is last.
     */
    var equippedTool: MineTool? = null
    var nextBuyTool: MineTool? = null
    var mMineDetailResp: MineDetailResp? = null

    override fun createPresenter(): BasePresenter<*> = NftCartPresenter(this)

    /**
     * Binds by hand: both btn_mint and ln_tool_container must exist, and missingId tracks which
     * lookup failed so that the thrown NullPointerException names that resource.
     */
    override fun createViewBinding(): Binding {
        val view = layoutInflater.inflate(R.layout.fragment_nft_cart, null, false)
        var missingId = R.id.btn_mint
        val textView = UiHelper.findChildViewById(view, R.id.btn_mint) as TextView?
        if (textView != null) {
            missingId = R.id.ln_tool_container
            val container = UiHelper.findChildViewById(view, R.id.ln_tool_container) as LinearLayout?
            if (container != null) {
                return TwoTextRowBinding(view as LinearLayout, textView, container)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewReady() {
        // no-op
    }

    override fun initView() {
        // Rows are built before the listener is set. A click mints nextBuyTool only when the host
        // is NftMarketActivity and its canMint() returns true; otherwise the click does nothing,
        // and nextBuyTool may still be null at that point.
        refreshCart()
        ViewUtils.singleClick(
            binding.textView,
            { (activity as? NftMarketActivity)?.takeIf { it.canMint() }?.mintTool(nextBuyTool) }
        )
    }

    fun updateMintButton() {
        // A missing next tool maps to -1, meaning nothing to mint. Example: a price of 500 with a
        // wallet goldNum of "300" parses to 300, so 500 > 300 leaves the button disabled.
        val minePrice = nextBuyTool?.mintGoldPrice ?: -1
        val walletStr = UserDataCache.userHolder.walletDetail?.goldNum
        val haveGoldNum = CommonUtils.parseInt(walletStr)

        if (minePrice == -1 || haveGoldNum == 0) {
            setMintButton(getString(R.string.s_mint), false)
            return
        }

        if (minePrice > haveGoldNum) {
            setMintButton(getString(R.string.s_mint), false)
            return
        }

        // When the activity's canMint() is false, the button is left as it was. resetTimers runs
        // before a new ActivityTask and Timer replace the activity's fields, and the task then
        // fires immediately and every 1000 ms after that.
        val activity = getActivity()
        if (activity is NftMarketActivity) {
            val ok = activity.canMint()
            if (!ok) {
                activity.resetTimers()

                activity.countdownTask = ActivityTask(activity, 2)
                activity.countdownTimer = Timer()

                activity.countdownTask?.let { activity.countdownTimer?.scheduleAtFixedRate(it, 0L, 1000L) }
                return
            }
        }
        // Reached only with a next tool, a nonzero balance that covers its price, and either a
        // host that is not NftMarketActivity or canMint() returning true.
        setMintButton(getString(R.string.s_mint), true)
    }

    fun refreshCart() {
        mMineDetailResp = UserDataCache.userHolder.mineDetail

        mTools = ArrayList()
        if (mMineDetailResp != null) {
            mMineDetailResp?.cart?.let { mTools = it }
        }

        equippedTool = null
        nextBuyTool = null
        // Example: the cart [A(equiped 0), B(equiped 1), C] gives equippedTool B and nextBuyTool
        // C. The loop stops at the first equipped tool, so any later equipped tools are ignored.
        for (i in mTools.indices) {
            val tool = mTools[i]
            if (tool.equiped == 1) {
                equippedTool = tool
                if (i + 1 < mTools.size) {
                    nextBuyTool = mTools[i + 1]
                }
                break
            }
        }

        // Rows are rebuilt from scratch on every call, so repeated refreshes don't stack duplicate
        // rows.
        binding.container.removeAllViews()
        val inflater = LayoutInflater.from(activity)

        for (i in mTools.indices) {
            // Each row is inflated against the container only for its layout params and is not
            // attached here; it is added later with its own params. The nested lookups require six
            // child views, and missingId names the first absent one in the exception below.
            val view = inflater.inflate(R.layout.item_nft_cart, binding.container, false)
            val root = view as LinearLayout
            var missingId = R.id.image
            val image = UiHelper.findChildViewById(view, R.id.image) as ImageFilterView?
            if (image != null) {
                missingId = R.id.mint_price
                val mintPrice = UiHelper.findChildViewById(view, R.id.mint_price) as TextView?
                if (mintPrice != null) {
                    missingId = R.id.mint_price_container
                    val mintPriceContainer = UiHelper.findChildViewById(view, R.id.mint_price_container) as LinearLayout?
                    if (mintPriceContainer != null) {
                        missingId = R.id.mint_title
                        val mintTitle = UiHelper.findChildViewById(view, R.id.mint_title) as TextView?
                        if (mintTitle != null) {
                            missingId = R.id.rate
                            val rate = UiHelper.findChildViewById(view, R.id.rate) as TextView?
                            if (rate != null) {
                                missingId = R.id.tv_use_tip
                                val tvUseTip = UiHelper.findChildViewById(view, R.id.tv_use_tip) as TextView?
                                if (tvUseTip != null) {
                                    SimpleRootBinding(root, image, mintPrice, mintPriceContainer, mintTitle, rate, tvUseTip, 0)

                                    val lp = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // The first row gets no top margin and later rows get 12dp, so
                                    // rows are spaced apart without a gap above the list.
                                    lp.topMargin = DisplayUtils.dpToPx(if (i == 0) 0f else 12f)

                                    binding.container.addView(root, lp)

                                    val tool = mTools[i]

                                    // Set data
                                    if (TextUtils.isEmpty(tool.imgUrl)) {
                                        image.setImageResource(R.drawable.shape_corner2_ff262626)
                                    } else {
                                        // Placeholder and error use the same rounded drawable as
                                        // the empty-URL case. With cross-fade disabled, the 300 ms
                                        // transition fades the image in without fading out the
                                        // placeholder.
                                        val request = Glide.with(this)
                                            .load(tool.imgUrl)
                                            .placeholder(R.drawable.shape_corner2_ff262626)
                                            .error(R.drawable.shape_corner2_ff262626)
                                        val transitionOptions = DrawableTransitionOptions()
                                        transitionOptions.crossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())
                                        request.transition(transitionOptions).into(image)
                                    }

                                    // The rate shows goldLimit per 24 hours and the price shows
                                    // mintGoldPrice; both go through formatDecimal as strings.
                                    rate.text = CommonUtils.formatDecimal(tool.goldLimit.toString()) + "/24h"
                                    mintPrice.text = CommonUtils.formatDecimal(tool.mintGoldPrice.toString())

                                    when {
                                        // Rows are matched by propId, so any row sharing the
                                        // equipped tool's propId gets the equipped style: price
                                        // hidden and use tip shown. The equipped check comes
                                        // first, so a row that matches both tools is styled as
                                        // equipped.
                                        equippedTool != null && tool.propId == equippedTool?.propId -> {
                                            view.setBackgroundResource(R.drawable.shape_corner4_303030)
                                            rate.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.color_3DFF86))
                                            mintPriceContainer.visibility = View.GONE
                                            tvUseTip.visibility = View.VISIBLE
                                        }
                                        nextBuyTool != null && tool.propId == nextBuyTool?.propId -> {
                                            view.setBackgroundResource(R.drawable.shape_corner4_white)
                                            rate.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.black))
                                            mintTitle.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.black))
                                            mintPrice.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.black))
                                            mintPriceContainer.visibility = View.VISIBLE
                                            tvUseTip.visibility = View.GONE
                                        }
                                        else -> {
                                            view.setBackgroundResource(R.drawable.shape_corner4_303030)
                                            rate.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.white))
                                            mintTitle.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.white))
                                            mintPrice.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.white))
                                            mintPriceContainer.visibility = View.VISIBLE
                                            tvUseTip.visibility = View.GONE
                                        }
                                    }
                                    // continue skips the throw below, which runs only when a
                                    // lookup returned null.
                                    continue
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Runs after the rows are built, so the button state matches the freshly computed
        // nextBuyTool.
        updateMintButton()
    }


    /**
     * Changes only the text, the enabled flag and the color: black text when enabled, white when
     * disabled.
     */
    fun setMintButton(msg: String, enable: Boolean) {
        if (binding == null) return
        binding.textView.text = msg
        binding.textView.isEnabled = enable
        if (enable) {
            binding.textView.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.black))
        } else {
            binding.textView.setTextColor(ResUtils.getColor(this@FenneLiaFragment, R.color.white))
        }
    }
}
