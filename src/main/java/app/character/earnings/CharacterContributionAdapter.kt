package app.character.earnings

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean

/** One row per character: its avatar, its name and the points it earned for the page's period. */
class CharacterContributionAdapter :
    BaseRecyclerAdapter<CharacterBean>(R.layout.item_character_contribution) {

    override fun bindItem(holder: AdapterViewHolder, item: CharacterBean?, position: Int) {
        item ?: return
        CommonUtils.loadCircleImage(holder.getView<CircleImageView>(R.id.iv_avatar), item.imgLink)
        holder.setText(R.id.tv_name, item.name)
        // toPlainString keeps large or small amounts out of exponent notation, as on the totals.
        holder.setText(R.id.tv_points, CommonUtils.formatDecimal(item.totalRewards?.toPlainString()))
    }
}
