/*
 * Shows a character's level screen. readIntentData decodes a CharacterBean from the launching
 * intent's JSON extra into the character field. createViewBinding inflates the layout and checks
 * each required child view in turn. initView then writes the title, the "Lv." text, a percentage
 * of progress through the current level, and the tip text with one phrase styled. The level and
 * progress are filled only when character was set earlier; otherwise just the title and tip
 * appear.
 */
package xyz.valsazo.gptx.mvp.character.level

import androidx.viewbinding.ViewBinding
import android.text.style.TypefaceSpan
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.math.BigDecimal
import java.math.RoundingMode
import app.json.JsonUtils
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import androidx.viewbinding.ViewBindings
import app.viewbinding.LevelProgressBinding
import app.util.FontUtils
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.widgets.LevelCircleProgressView
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class CharacterLevelActivity : BaseActivity() {
    /**
     * Stays null unless readIntentData finds a non-empty extra, so initView skips the level and
     * progress block in that case.
     */
    @JvmField
    var character: CharacterBean? = null

    // Binds the views of activity_character_level, failing on the first missing one
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_character_level, null, false)
        // id always holds the view being checked, so the exception thrown at the end names the
        // first one that is missing.
        var id = R.id.cl_progress_container
        if ((ViewBindings.findChildViewById(view, R.id.cl_progress_container) as ConstraintLayout?) != null) {
            val layout = view as ConstraintLayout
            id = R.id.progressBar
            val progressView = ViewBindings.findChildViewById(view, R.id.progressBar) as LevelCircleProgressView?
            if (progressView != null) {
                id = R.id.status_view
                if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                    id = R.id.title_view
                    val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                    if (titleView != null) {
                        id = R.id.tv_current_level
                        val currentLevelView = ViewBindings.findChildViewById(view, R.id.tv_current_level) as TextView?
                        if (currentLevelView != null) {
                            id = R.id.tv_current_progress
                            val currentProgressView = ViewBindings.findChildViewById(view, R.id.tv_current_progress) as TextView?
                            if (currentProgressView != null) {
                                id = R.id.tv_level_tip1
                                val levelTipView = ViewBindings.findChildViewById(view, R.id.tv_level_tip1) as TextView?
                                if (levelTipView != null) {
                                    id = R.id.tv_level_tip2
                                    // tv_level_tip2 is only checked for presence; it is not passed
                                    // into the binding.
                                    if ((ViewBindings.findChildViewById(view, R.id.tv_level_tip2) as TextView?) != null) {
                                        return LevelProgressBinding(
                                            layout,
                                            progressView,
                                            titleView,
                                            currentLevelView,
                                            currentProgressView,
                                            levelTipView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name makes the message
        // readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun initListener() {
    }

    override fun initView() {
        (binding as LevelProgressBinding).titleView.setTitle(getString(R.string.s_character_level_title))
        character?.let { character ->
            try {
                val curExp = character.curExp
                val curLevelExp = character.curLevelExp
                val nextLevelExp = character.nextLevelExp
                // curExp and nextLevelExp must be non-null; a null value throws here and is caught
                // below, leaving the level and progress texts untouched.
                val curExpWithoutLevelExp = curExp!!.subtract(curLevelExp)
                val nextLevelExpWithoutCurLevelExp = nextLevelExp!!.subtract(curLevelExp)
                var progressValue: Int
                // Guards against a zero-width level, where divide would throw ArithmeticException;
                // that case shows 0%.
                if (nextLevelExpWithoutCurLevelExp.signum() != 0) {
                    // The fraction is truncated to two decimals before scaling, e.g. curExp 150,
                    // curLevelExp 100, nextLevelExp 300 gives 50/200 = 0.25, so 25. A third gives
                    // 0.33, so 33. Because the scale is 2, the product by 100 has no fraction, so
                    // intValueExact does not fail on that account.
                    progressValue = (curExpWithoutLevelExp.divide(
                        nextLevelExpWithoutCurLevelExp,
                        2,
                        RoundingMode.DOWN
                    ))!!
                        .multiply(BigDecimal(100))
                        .intValueExact()
                } else {
                    progressValue = 0
                }
                (binding as LevelProgressBinding).textView1.text =
                    ("Lv.${character.level}")
                val progressView = (binding as LevelProgressBinding).progressView
                // Restart the progress animation and store the new value
                synchronized(progressView) {
                    // The one-second duration is set before startAnimation so this run uses it.
                    progressView.progressAnimation.duration = 1000
                    progressView.startAnimation(progressView.progressAnimation)
                    progressView.progress = progressValue
                }
                (binding as LevelProgressBinding).textView2.text =
                    ("$progressValue%")
            } catch (e: Exception) {
                // The title was already set before this block, so it stays visible even when this
                // part fails.
                e.printStackTrace()
            }
        }
        try {
            val blod: String = getString(R.string.s_character_level_tip1)
            val blod2: String = getString(R.string.s_character_level_tip1_blod)
            // indexOf returns -1 when the bold phrase is not inside the tip, and the tip is then
            // shown with no styling.
            val start: Int = blod.indexOf(blod2)
            val end: Int = start + blod2.length
            val style: SpannableString = SpannableString(blod)
            if (start != -1) {
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        AppGlobals.context,
                        R.color.white
                    )
                )
                // A TypefaceSpan built from a Typeface needs API 28 (P); older versions fall back
                // to a bold StyleSpan.
                val styleSpan: Any = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ) TypefaceSpan(FontUtils.boldTypeface())
                else StyleSpan(Typeface.BOLD)
                // With inclusive-inclusive flags, text inserted at either edge of the phrase also
                // takes the bold span.
                style.setSpan(
                    styleSpan,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // With exclusive-inclusive flags, the colour extends only to text inserted at the
                // end of the phrase, not at its start.
                style.setSpan(
                    foregroundColorSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            (binding as LevelProgressBinding).textView3.text = style
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun readIntentData() {
        val intent: Intent? = getIntent()
        if (intent != null) {
            // A missing extra is treated like an empty one, so no decode is attempted and
            // character keeps its current value.
            var strJson: String? = intent.getStringExtra("extra_character_data")
            if (strJson == null) {
                strJson = ""
            }
            if (strJson.length > 0) {
                // The decoded result is cast to CharacterBean? and stored as is.
                character = JsonUtils.fromJson(
                    CharacterBean::class.java,
                    strJson
                ) as CharacterBean?
            }
        }
    }

    companion object {
        const val DEFAULT_LEVEL = 0
    }
}
