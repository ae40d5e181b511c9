/*
 * Shows a plot chapter hint row. The message content is formatted into a name string for msgType 7
 * or an intro string otherwise. The content's place in that string is then recolored and set in
 * the regular font.
 */
package chat.ui

import app.adapter.AdapterViewHolder
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import app.chat.ChatBean
import xyz.valsazo.gptx.AppGlobals
import app.util.FontUtils
import app.util.ResUtils
import android.text.style.TypefaceSpan
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.ExpandableTextView

/**
 * 剧情名称/简介提示
 */
class ChatPlotsHolder(viewGroup: ViewGroup) :
    ChatBaseHolder(viewGroup, R.layout.item_chat_msg_plots) {
    override fun bind(holder: AdapterViewHolder, data: Any?, position: Int) {
        val item = data as ChatBean
        val emTextView = holder.getView(R.id.expand_text_view) as ExpandableTextView
        try {
            val chapterName = item.content
            var chapterHint = if (item.msgType == 7) {
                AppGlobals.context.getString(R.string.s_chat_plot_name, chapterName)
            } else {
                AppGlobals.context.getString(R.string.s_chat_plot_intro, chapterName)
            }

            // Only the first occurrence is styled: if formatting gave "Chapter Dawn" for content
            // "Dawn", start is 8 and end 12; if the content is absent from the hint, indexOf gives
            // -1 and the text is shown unstyled.
            val start = chapterHint.indexOf(chapterName)
            var end = start + chapterName.length
            var sp = SpannableString(chapterHint)
            if (start != -1) {
                var cor = ForegroundColorSpan(
                    ResUtils.getColor(
                        AppGlobals.context, R.color.color_CCCCCE
                    )
                )
                // TypefaceSpan taking a Typeface exists only from API 28; older devices get a
                // plain NORMAL style instead.
                val style =
                    if ((Build.VERSION.SDK_INT >= 28)) TypefaceSpan(
                        FontUtils.regularTypeface()
                    ) else StyleSpan(Typeface.NORMAL)
                sp.setSpan(style, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                sp.setSpan(cor, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            emTextView.text = sp
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
