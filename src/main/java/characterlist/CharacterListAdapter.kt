/*
 * Fills one item_character card from a CharacterBean: name, creator with an added prefix,
 * formatted chat count, description, cover image, type icon, tags, verified badge and group member
 * count. bindItem runs for each row. Every optional view has its visibility set on every path, so
 * a reused row never keeps a previous item's state. The publish-status label depends on
 * showPublishStatus, which callers set on the adapter as a whole rather than per item.
 */
package characterlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.DisplayUtils
import app.util.ViewUtils
import app.imageutil.CommonUtils
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.widgets.DynamicCharacterTagsLayout
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

class CharacterListAdapter : BaseRecyclerAdapter<CharacterBean>(R.layout.item_character) {

    /**
     * Read on every bind, so a change reaches only rows bound afterwards; false hides the label on
     * all rows.
     */
    var showPublishStatus = false

    override fun bindItem(holder: AdapterViewHolder, itemData: CharacterBean, position: Int) {
        val item = itemData as CharacterBean
        val ivCharacter = holder.getView(R.id.iv_character) as ImageView
        val categoryContainer = holder.getView(R.id.category_container) as DynamicCharacterTagsLayout
        val lnVerifiedContainer = holder.getView(R.id.ln_verified_container) as ThirdVerifiedContainer
        val tvPublicStatus = holder.getView(R.id.tv_public_status) as TextView

        // Only the item with id 1 gets the larger 15 dp gap above its tags; every other item gets
        // 10 dp.
        if (item.id == 1) {
            ViewUtils.setTopMargin(categoryContainer, DisplayUtils.dpToPx(15))
        } else {
            ViewUtils.setTopMargin(categoryContainer, DisplayUtils.dpToPx(10))
        }

        // Taps on the whole card are reported as child clicks with id cl_container, which the list
        // listener handles.
        holder.addOnClickListener(R.id.cl_container)
        // Hides the fire row for characterType 99, the type the click listener routes to character
        // creation.
        holder.setVisible(R.id.ln_fire_container, item.characterType != 99)

        holder.setText(R.id.tv_character_author, CommonUtils.addAtPrefix(item.creator))
        holder.setText(R.id.tv_total_chat_num, CommonUtils.formatCount(item.totalChat.toLong()))
        holder.setText(R.id.tv_character_name, item.name)
        holder.setText(R.id.tv_tip, item.description)
        CommonUtils.loadUrl(ivCharacter, item.imgLink)
        holder.setVisible(R.id.iv_nsfw_tag, false)


        // Statuses 0, 1 and 4 share the pending background; 3 uses the public one. Any other
        // status hides the label.
        if (showPublishStatus) {
            // Shown first; the else branch of the when below hides it again for unrecognised
            // statuses.
            holder.setVisible(R.id.tv_public_status, true)
            when (item.publishStatus) {
                0 -> {
                    tvPublicStatus.text = ResUtils.getString(this, R.string.s_character_publish_status_private)
                    tvPublicStatus.setBackgroundResource(R.drawable.shape_character_review_pending)
                }

                3 -> {
                    tvPublicStatus.text = ResUtils.getString(this, R.string.s_character_publish_status_public)
                    tvPublicStatus.setBackgroundResource(R.drawable.shape_character_review_public)
                }

                1 -> {
                    tvPublicStatus.text = ResUtils.getString(this, R.string.s_character_publish_status_review)
                    tvPublicStatus.setBackgroundResource(R.drawable.shape_character_review_pending)
                }

                4 -> {
                    tvPublicStatus.text = ResUtils.getString(this, R.string.s_character_publish_status_limited)
                    tvPublicStatus.setBackgroundResource(R.drawable.shape_character_review_pending)
                }

                else -> holder.setVisible(R.id.tv_public_status, false)
            }
        } else {
            holder.setVisible(R.id.tv_public_status, false)
        }


        // chatImg 1 wins over characterType 3: an item with both shows the image icon, not the
        // voice icon.
        if (item.chatImg == 1) {
            holder.setVisible(R.id.iv_character_type, true)
            holder.setImageResource(R.id.iv_character_type, R.drawable.ic_main_recent_character_img)
        } else if (item.characterType == 3) {
            holder.setVisible(R.id.iv_character_type, true)
            holder.setImageResource(R.id.iv_character_type, R.drawable.ic_main_recent_character_voice)
        } else {
            holder.setVisible(R.id.iv_character_type, false)
        }

        // Null and empty tag lists collapse the container with GONE, so it takes no space.
        if (item.tags.isNullOrEmpty()) {
            categoryContainer.visibility = View.GONE
        } else {
            categoryContainer.visibility = View.VISIBLE
            categoryContainer.addTags(item.tags)
        }

        lnVerifiedContainer.bindVerified(item.auth)

        // The row shows only when groupLink is non-empty, but the member count text is set either
        // way.
        holder.setVisible(R.id.ln_group_members_container, !item.groupLink.isNullOrEmpty())
        holder.setText(R.id.tv_group_members_num, CommonUtils.formatDecimal(item.groupMembers.toString()))
    }
}
