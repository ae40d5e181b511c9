package app.verify

import android.widget.TextView
import app.util.LoadingUtils
import app.net.RequestUtils
import app.base.BaseActivity
import app.util.ChatMessageMapper
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlin.text.isNotBlank
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.GetEmailCodeReq
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity

/**
 * Click handler for the email verification screen. Kind 0 submits the entered code; any other kind
 * requests a code for the typed email.
 */
class VerifyEmailClickAction(
    private val activity: VerifyEmailActivity,
    private val kind: Int,
) : (TextView) -> Unit {

    private fun handleClick(viewIn: TextView) {
        val b = activity.binding

        when (kind) {
            0 -> {
                val secondTxt = b.tvSendCodeEmail.text?.toString().orEmpty()
                val firstTxt = b.tvEmailCode.text?.toString().orEmpty()
                // Blank email or blank code is ignored silently. No loading is shown and no
                // request is sent.
                if (secondTxt.isNotBlank() && firstTxt.isNotBlank()) {
                    LoadingUtils.showLoading(true, true)
                    // The observer numbering is the reverse of this class: observer kind 1 reports
                    // verify results and kind 0 reports send-code results. Both subscriptions end
                    // when the view reaches DESTROY.
                    val p = activity.presenter as VerifyEmailPresenter
                    com.bumptech.glide.c_2.Q()
                        .verifyEmailCode(RequestUtils.createVerifyEmailRequest(secondTxt, firstTxt))
                        .e(ek.e_2.a)
                        .c(tj.c_2.a())
                        .b((p.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        .a(
                            VerifyEmailObserver(p, 1)
                        )
                }
            }

            else -> {
                val myBalance = b.tvSendCodeEmail.text?.toString().orEmpty()
                if (!myBalance.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+".toRegex())) {
                    ChatMessageMapper.showToast(
                        activity,
                        activity.getString(R.string.s_email_input_toast)
                    )
                } else {
                    LoadingUtils.showLoading(false, true)
                    val presenter = activity.presenter as VerifyEmailPresenter
                    val api = com.bumptech.glide.c_2.Q()
                    // If building the body throws, an empty request is still sent, so the observer
                    // always receives a result.
                    val requestBody = try {
                        GetEmailCodeReq().apply {
                            email = myBalance
                        }.let(RequestUtils::createRequest)
                    } catch (e: Exception) {
                        RequestUtils.createEmptyRequest()
                    }
                    api.sendEmailCode(requestBody)
                        .e(ek.e_2.a)
                        .c(tj.c_2.a())
                        .b((presenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        .a(
                            VerifyEmailObserver(presenter, 0)
                        )
                }
            }
        }
    }

    override fun invoke(p1: TextView) {
        handleClick(p1)
    }
}
