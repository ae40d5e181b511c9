/*
 * Binds one category chip per row: the selected category gets a color_39F881 tint with black text,
 * every other one a color_3D3D3D tint with white text, and the title is set either way. Setting
 * both colors on every bind stops recycled rows from keeping an old highlight.
 */
package app.ui2

import android.content.res.ColorStateList
import android.widget.LinearLayout
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WikiResp

class WikiCategoryAdapter(layoutId: Int) : BaseRecyclerAdapter<WikiResp.ItemsBean>(layoutId) {
    override fun bindItem(holder: AdapterViewHolder, bean: WikiResp.ItemsBean, position: Int) {
        with(holder) {
            getView<LinearLayout>(R.id.ln_category).run {
                if (bean.isSelected) {
                    backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this@WikiCategoryAdapter, R.color.color_39F881))
                    // LinearLayout has no setTextColor, so this call goes to the holder and colors
                    // tv_content, not the row.
                    setTextColor(R.id.tv_content, ResUtils.getColor(this@WikiCategoryAdapter, R.color.black))
                } else {
                    backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this@WikiCategoryAdapter, R.color.color_3D3D3D))
                    setTextColor(R.id.tv_content, ResUtils.getColor(this@WikiCategoryAdapter, R.color.white))
                }
            }
            // The title is set outside the selection branch, so it is written for selected and
            // unselected rows alike.
            setText(R.id.tv_content, bean.categoryTitle)
        }
    }
}
