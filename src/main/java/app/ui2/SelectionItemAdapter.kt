/*
 * One adapter serves four kinds of list, chosen by type at construction: 0 voice languages, 1
 * purchase products, 2 report categories and 3 image addresses. The same type picks the row layout
 * in the constructor and the branch in bindItem, so each item must be of the class that branch
 * casts to. The overloads at the end turn the screens' own lists into the mutable List<Any> handed
 * to the base class.
 */
package app.ui2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.util.ResUtils
import app.imageutil.CommonUtils
import app.util.DisplayUtils
import app.util.FileUtils
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.ProductBean
import xyz.valsazo.gptx.model.ReportCategoryBean
import xyz.valsazo.gptx.model.VoiceLanguageBean
import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout

class SelectionItemAdapter(val type: Int) : BaseRecyclerAdapter<Any>(
    when (type) {
        1 -> R.layout.item_purchase_cxc
        2 -> R.layout.item_report_category
        3 -> R.layout.item_watch_image
        else -> R.layout.item_choose_voice_language
    }
) {

    override fun bindItem(holder: AdapterViewHolder, data: Any?, position: Int) {
        when (type) {
            0 -> {
                val item = data as VoiceLanguageBean
                holder.setText(R.id.tv_language, item.displayLanguage)
                holder.setVisible(R.id.iv_language_select, item.isSelect)
            }
            2 -> {
                val item = data as ReportCategoryBean?
                holder.setText(R.id.tv_category, item?.reportCategoryName)
            }
            1 -> {
                // A null product leaves the row's views as they were.
                val item = data as ProductBean? ?: return
                val clContainer =  holder.findView<RoundConstraintLayout>(R.id.cl_container)
                val tvTopTip =  holder.findView<TextView>(R.id.tv_top_tip)
                val tvSaleTag = holder.findView<TextView>(R.id.tv_sale_tag)
                val cxc = holder.findView<TextView>(R.id.tv_cxc_number)
                val tvPrice = holder.findView<TextView>(R.id.tv_price)
                // Resets the top margin on every bind, so the 12dp margin that a best-value
                // product sets below does not stay on a row that is later rebound to another
                // product.
                ViewUtils.setTopMargin(clContainer, DisplayUtils.dpToPx(0))
                cxc.setText(CommonUtils.formatDecimal(item.productNum.toString()));
                tvPrice.setText("\$" + item.price)
                // bestValue takes priority: with bestValue 1 and mostPopular 1, the tip reads best
                // value and the card moves down 12dp; with only mostPopular 1, it reads popular
                // and keeps a 0 margin.
                if (item.bestValue == 1 || item.mostPopular == 1) {
                    tvTopTip.setVisibility(View.VISIBLE)
                    if (item.bestValue == 1) {
                        tvTopTip.setText(ResUtils.getString(this, R.string.s_best_value))
                        ViewUtils.setTopMargin(
                            clContainer,
                            DisplayUtils.dpToPx(12)
                        )
                    } else {
                        tvTopTip.setText(ResUtils.getString(this, R.string.s_popular))
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the space the tip takes in the layout.
                    tvTopTip.setVisibility(View.INVISIBLE)
                }
                if (!TextUtils.isEmpty(item.tips)) {
                    tvSaleTag.setVisibility(View.VISIBLE)
                    tvSaleTag.setText(item.tips)
                } else {
                    tvSaleTag.setVisibility(View.INVISIBLE)
                }
            }
            else -> {
                val item = data as String
                val image = holder.findView<PhotoView>(R.id.image)
                val thumbnailUrl = CommonUtils.toThumbnailUrl(item)
                // If the thumbnail URL passes FileUtils.exists, only the thumbnail loads. If it equals the
                // original, one load is enough. Otherwise the full image loads with the thumbnail
                // request passed alongside.
                if (FileUtils.exists(thumbnailUrl)) {
                    Glide.with(image.context).load(thumbnailUrl).into(image)
                } else if (item == thumbnailUrl){
                    Glide.with(image.context).load(item).into(image)
                } else {
                    Glide.with(image.context).load(item).thumbnail(Glide.with(image.context).load(thumbnailUrl)).into(image)
                }
            }
        }
    }

    /**
     * The screens hand over their typed lists as they keep them (voice languages, products, report
     * categories, image addresses); null entries are left out.
     */
    @JvmName("setDataList")
    fun setData(list: ArrayList<*>?) {
        // A null list becomes an empty one, so the base setData always receives a list, built
        // fresh here rather than the caller's own.
        setData(list.orEmpty().filterNotNull().toMutableList<Any>())
    }

    /** The purchase grid's products, as the response holds them. */
    @JvmName("setProductList")
    fun setData(products: List<ProductBean>?) {
        // No null filtering happens here; a null products argument still becomes an empty list.
        setData(products.orEmpty().toMutableList<Any>())
    }

    /** Same as setData(list), under the report dialog's name. */
    @JvmName("setItemList")
    fun setItems(list: ArrayList<*>?) {
        // Same conversion as setData(list), passed to the base setItems instead.
        setItems(list.orEmpty().filterNotNull().toMutableList<Any>())
    }
}
