package followlist

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.FollowsResp
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

/**
 * A row of a creator's followers or following list: avatar, name, @twitter name with its
 * verified badge, and how many characters the user made.
 */
class FollowsAdapter : BaseRecyclerAdapter<FollowsResp.FollowsBean>(R.layout.item_creator_follows) {

    override fun bindItem(holder: AdapterViewHolder, item: FollowsResp.FollowsBean?, position: Int) {
        item ?: return
        CommonUtils.loadCircleImage(holder.getView<CircleImageView>(R.id.iv_avatar), item.profileImgUrl)
        holder.setText(R.id.tv_user_name, item.userName)
        holder.setText(R.id.tv_twitter_name, CommonUtils.addAtPrefix(item.twitterUserName))
        holder.getView<ThirdVerifiedContainer>(R.id.ln_verified_container).bindVerified(item.auth)
        holder.setText(R.id.tv_character_count, item.characterCount ?: "0")
    }
}
