/*
 * Handles clicks and subscription callbacks for a creator profile header, and the constructor's
 * type picks what invoke does. Types 1 and 2 open the follows list, type 3 toggles following over
 * the network, and every other type stores an incoming Disposable in the header's disposables. A
 * type-3 click shows a loading indicator and sends a follow or unfollow request built from
 * headerView.creatorId. A FollowStatusObserver then updates the header, while the subscription's
 * Disposable reaches the header through a nested instance of this class. Logged-out users are sent
 * to LoginActivity instead of any follows action.
 */
package creator

import xyz.valsazo.gptx.http.network.RequestManager
import app.ui2.CallbackAdapter
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions
import app.util.LoadingUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.media.UserDataCache
import io.reactivex.disposables.Disposable
import app.network.RequestUtils
import xyz.valsazo.gptx.model.req.FollowReq
import xyz.valsazo.gptx.mvp.creator.follows.CreatorFollowsActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity

/**
 * Callbacks of the creator profile header, selected by [type].
 */
class CreatorFollowsFunction(private val headerView: CreatorHeaderAdapter, private val type: Int) :
    (Any?) -> Unit {

    /**
     * headerView.context must be an AppCompatActivity, otherwise the cast throws
     * ClassCastException.
     */
    fun openFollows(layout: LinearLayout) {
        if (!UserDataCache.userHolder.isLoggedIn()) {
            LoginActivity.start(headerView.context as AppCompatActivity)
        } else {
            val context: Context = headerView.context as AppCompatActivity
            val creatorId = headerView.creatorId
            val intent = Intent(context, CreatorFollowsActivity::class.java)
            intent.putExtra("extra_creator_id", creatorId)
            // Type 1 sends false and type 2 sends true, so the two types differ only in this flag.
            intent.putExtra("extra_is_following", type != 1)
            context.startActivity(intent)
        }
    }

    /**
     * arg must match the type: a non-null Disposable for 0 and unknown types (the !! throws on
     * null), a LinearLayout for 1 and 2, and a TextView for 3; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> headerView.disposables.add((arg as Disposable?)!!)
            1 -> openFollows(arg as LinearLayout)
            2 -> openFollows(arg as LinearLayout)
            3 -> {
                // The cast only checks the argument's type; the view itself is not used
                // afterwards.
                arg as TextView
                if (!UserDataCache.userHolder.isLoggedIn()) {
                    LoginActivity.start(headerView.context as AppCompatActivity)
                } else {
                    val profile = headerView.profile
                    // Passed as the on-dispose action, so disposing the subscription runs nothing
                    // extra; a null profile falls through to the unfollow branch below.
                    val onDispose = Functions.EMPTY_ACTION
                    // Follows when not yet following, unfollows otherwise
                    if (profile != null && profile.followStatus == 0) {
                        // The loading indicator stays up until FollowStatusObserver hides it on
                        // success or error.
                        LoadingUtils.showLoading(true, true)
                        val api = RequestManager.api()
                        val userId = headerView.creatorId
                        // If serialising the FollowReq throws, the request still goes out with an
                        // empty body rather than failing the click.
                        val body = try {
                            val req = FollowReq()
                            req.targetUserId = userId
                            RequestUtils.toRequestBody(req)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                        val source = api.followCreator(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // The wrapped type-0 instance adds the Disposable it receives to
                        // headerView.disposables, so the header keeps hold of this request's
                        // subscription.
                        val onSubscribe = CallbackAdapter(8, CreatorFollowsFunction(headerView, 0))
                        val observer = FollowStatusObserver(
                            headerView,
                            FollowStatusObserver.TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS
                        )
                        try {
                            // DisposableLambdaObserver forwards the request's events to the
                            // observer and first hands its Disposable to onSubscribe.
                            source.subscribe(io.reactivex.internal.observers.DisposableLambdaObserver(observer, onSubscribe, onDispose))
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            // Fatal errors are rethrown here; any other failure is reported to
                            // RxJavaPlugins and then rethrown as the cause of a
                            // NullPointerException.
                            Exceptions.throwIfFatal(e)
                            io.reactivex.plugins.RxJavaPlugins.onError(e)
                            val npe: Throwable =
                                NullPointerException("Actually not, but can't throw other exceptions due to RS")
                            npe.initCause(e)
                            throw npe
                        }
                    } else {
                        // Reached when followStatus is anything but 0 or when the profile is still
                        // null.
                        LoadingUtils.showLoading(true, true)
                        val api = RequestManager.api()
                        val userId = headerView.creatorId
                        val body = try {
                            val req = FollowReq()
                            req.targetUserId = userId
                            RequestUtils.toRequestBody(req)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                        val source = api.unfollowCreator(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // Type 4 has no case of its own, so this instance lands in the else branch
                        // and stores the Disposable it receives.
                        val onSubscribe = CallbackAdapter(7, CreatorFollowsFunction(headerView, 4))
                        // On success this observer shows the follow button again and sets
                        // followStatus back to 0.
                        val observer = FollowStatusObserver(
                            headerView,
                            FollowStatusObserver.TYPE_CREATOR_PROFILE_UNFOLLOW_SUCCESS
                        )
                        try {
                            source.subscribe(io.reactivex.internal.observers.DisposableLambdaObserver(observer, onSubscribe, onDispose))
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            Exceptions.throwIfFatal(e)
                            io.reactivex.plugins.RxJavaPlugins.onError(e)
                            val npe: Throwable =
                                NullPointerException("Actually not, but can't throw other exceptions due to RS")
                            npe.initCause(e)
                            throw npe
                        }
                    }
                }
            }

            else -> headerView.disposables.add((arg as Disposable?)!!)
        }
    }
}
