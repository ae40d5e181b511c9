/*
 * Handles a tap on a model choice in ChatPopup: kind 0 picks GPT-3.5 and any other kind picks
 * GPT-4. The choice is saved under chatgpt_model and the popup's extra label shows the model's
 * name. refreshModel runs after every tap, including a tap that saves nothing.
 */
package app.ui2

import android.content.SharedPreferences
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
// The opener's extra is the label that shows the picked model's name (a TextView).
import android.widget.TextView
import app.media.UserDataCache
import app.storage.AppStorage
import app.crypto2.AppRouter
import kotlin.jvm.internal.Lambda
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity

class ModelSelectHandler(
    val owner: ChatPopup,
    val kind: Int
) : Lambda<Unit>(1), Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        when (kind) {
            0 -> {
                AppStorage.prefs.edit().putString("chatgpt_model", "gpt-3.5").apply()
                // The label is skipped only when extra is null. A non-null extra that is not a
                // TextView throws here.
                val view = owner.extra as TextView?
                if (view != null) {
                    view.setText("GPT-3.5")
                }
                owner.refreshModel()
            }
            else -> {
                // GPT-4 requires VIP. Other users are sent to the subscription page with source
                // gpt4_ai_tech and the GPT-4 benefit type, and chatgpt_model keeps its old value.
                if (UserDataCache.userHolder.isVip()) {
                    AppStorage.prefs.edit().putString("chatgpt_model", "gpt-4").apply()
                    val view = owner.extra as TextView?
                    if (view != null) {
                        view.setText("GPT-4")
                    }
                } else {
                    val defaultValue = SubscribePlusActivity.DEFAULT_VALUE
                    // The popup's context has to be an AppCompatActivity, or this cast throws.
                    val host = owner.context as AppCompatActivity
                    val s = SubscribeBenefitBean.TYPE_GPT4
                    AppRouter.openSubscribePlus(host, "gpt4_ai_tech", s)
                }
                owner.refreshModel()
            }
        }
    }
}
