/*
 * Each instance plays one of several unrelated roles, picked by the integer kind stored next to an
 * untyped target, and each method casts target to whatever its branch expects. The roles include
 * an item source, a masked-text offset mapper, a key-to-command mapper, a window-insets listener,
 * a dialog callback and a text submitter. Kind values mean different things in different methods:
 * kind 0 is a String in the offset methods but a WindowDelegate in onApplyWindowInsets. A target
 * paired with the wrong kind fails with ClassCastException only when a method is called. The class
 * stores only these two values; the insets and dialog branches write state into the target
 * instead.
 */
package androidx.compose.animation.core

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.account.AccountFragment
import app.account.ProfilePresenter
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.i1_2
import androidx.compose.foundation.text.u0_2
import androidx.compose.ui.input.key.a
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.s_2
import api.ApiService
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BasePresenter
import app.viewbinding.ChatBinding
import bindings.SubscribePlusBinding
import app.compat.TaggedHolder
import chat.ChatEventHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import coordinator.ChildLayoutParams
import delegate.WindowDelegate
import geometry.InsetValues
import insets.InsetsDispatcher
import insets.OnInsetsListener
import insets.ViewFitting
import insets.WindowInsetsBuilderImpl
import insets.WindowInsetsImpl
import insets.WindowInsetsWrapper
import keys.KeyEventBox
import keys.KeyMatcher
import mainthread.MainThreadScheduler
import notification.NotificationStatus
import xyz.valsazo.gptx.AppGlobals
import padding.InsetsPaddingLayout
import app.util.SystemUtils
import app.storage.AppStorage
import progress.ProgressHelper
import app.network.RequestUtils
import permission.PermissionHelper
import app.util.LoadingUtils
import schedulers.BackgroundScheduler
import security.SecurityPresenter
import security.SecurityView
import sheet.SheetDialog
import sheet.SheetInsetsCallback
import state.ClearableState
import app.team.invite.TeamFragment
import team.TeamObserver
import app.team.invite.TeamPresenter
import app.team.invite.TeamView
import textinput.OffsetMapper
import eligibility.CheckedStateListener
import app.ui2.DialogCallback
import eligibility.PresenterObserver
import eligibility.SearchFilterHost
import util.ObjectUtils
import xyz.valsazo.gptx.model.req.ReferralInviteCodeReq
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.mvp.setting.SecurityPrivacyActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity

/**
 * Both values are fixed at construction; every later call re-casts target by kind, so one instance
 * serves only the roles whose branches agree on the target's type.
 */
class MultiRoleHandler(
    val target: Any,
    val kind: Int,
) : r_2, u0_2, OffsetMapper, ClearableState, OnInsetsListener, CheckedStateListener,
    DialogCallback {

    /**
     * Builds a single d0 from the two floats and 0.01f as the target with kind 1, so getItemAt
     * returns that one object for any index.
     */
    constructor(f1: Float, f2: Float) : this(d0(f1, f2, 0.01f), 1)

    /**
     * Builds one d0 per index 0 until q.b(), passing q.a(index) as the third value, and stores the
     * list as kind 0; if q.b() returns 0 the list is empty and every getItemAt call throws.
     */
    constructor(f1: Float, f2: Float, q: q_2) : this(
        (0 until q.b()).map {
            d0(
                f1,
                f2,
                q.a(it),
            )
        },
        0,
    )

    /**
     * Kind 2 keeps the given object as is, so getItemAt hands it back unchanged.
     */
    constructor(b1: b0_2) : this(b1, 2)

    /**
     * Only kind 0 uses index, as a list position: with three items, index 3 throws
     * IndexOutOfBoundsException; kinds 1 and 2 ignore it.
     */
    fun getItemAt(index: Int): b0_2 {
        return when (kind) {
            0 -> (target as List<d0>)[index]
            1 -> target as d0
            else -> target as b0_2
        }
    }

    /**
     * Maps an offset in the displayed text back to an offset in the raw text, the inverse of
     * reverseOffset.
     */
    override fun transformOriginalOffset(offset: Int): Int {
        return when (kind) {
            0 -> {
                val length = (target as String).length
                // With a target of length 2, offset 5 maps to 3 while offsets up to 3 pass through
                // unchanged.
                if (offset > 3) offset - length else offset
            }
            else -> {
                val d = target as com.stripe.android.uicore.elements.u1_2
                val text = d.c.c
                // Without a template from d.c.c the offset passes through unchanged.
                if (text == null) offset else {

                    var count = 0
                    if (offset == 0) 0
                    else {
                        // Count the characters before the offset that are not '#' placeholders
                        val sub = text.substring(0, minOf(offset, text.length))
                        val sanitized = buildString {
                            for (c in sub) {
                                if (c != '#') append(c)
                            }
                        }
                        // Subtracting the non-'#' characters leaves the count of '#' placeholders
                        // before the offset: with "##-##" and offset 4 the prefix "##-#" keeps
                        // "-", giving 3.
                        count = offset - sanitized.length
                        // An offset past the template end counts one slot too many, so one is
                        // taken off: "##-##" with offset 6 gives 6 - 1 - 1 = 4, the total
                        // placeholder count.
                        if (offset > text.length) count -= 1
                        count
                    }
                }
            }
        }
    }

    /**
     * Maps a raw offset to a position in the displayed text; kind 0 shifts by the target's length
     * and other kinds walk the '#' template.
     */
    override fun reverseOffset(offset: Int): Int {
        when (kind) {
            0 -> {
                val length = (target as String).length
                // With a target of length 2, offset 3 maps to 5 while offsets 0 to 2 stay as they
                // are.
                return if (offset > 2) offset + length else offset
            }

            else -> {
                val d2 = target as com.stripe.android.uicore.elements.u1_2
                var count = 0
                val text = d2.c.c
                // Without a template the offset is returned as is.
                if (text == null) count = offset else {
                    var start = -1
                    var hashCount = 0

                    // Offset 0 returns early, before the scan, so it always maps to the start.
                    if (offset == 0) return 0
                    else {
                        // Position right after the offset-th '#' placeholder
                        for (i in text.indices) {
                            // count is the 1-based position of the current character, so when the
                            // offset-th '#' is seen, start lands just after it.
                            count++
                            val c = text[i]
                            if (c == '#') {
                                hashCount++
                                if (hashCount == offset) start = count
                            }
                        }

                        // With "##-##" and offset 3 the third '#' is at index 3, so start is 4;
                        // transformOriginalOffset maps 4 back to 3. If offset exceeds the number
                        // of '#', the result is placed past the end: offset 5 on "##-##" gives 5 +
                        // 1 - 4 + 5 = 7.
                        if (start != -1)
                            count = start
                        else
                            count = text.length + 1 - hashCount + offset
                    }
                }
                return count
            }
        }
    }

    /**
     * Returns null when no command matches, so the caller can fall back to other handling.
     */
    override fun d(event: KeyEvent): KeyCommand? {
        when (kind) {
            0 -> {
                // For kind 0 the target is a predicate on the wrapped event, and it may run twice
                // for one event: once with the Shift check and again in the next branch.
                val h = target as (KeyEventBox) -> Boolean
                return when {
                    // When the predicate holds and Shift is down, only the key i1_2.g yields a
                    // command; every other key returns null here without reaching the Shift table
                    // below.
                    h(KeyEventBox(event)) && event.isShiftPressed -> {
                        if (KeyMatcher.matches(a.b(event), i1_2.g))
                            KeyCommand.REDO
                        else null
                    }

                    h(KeyEventBox(event)) -> {
                        val key = a.b(event)
                        when {
                            // The same constants mean different commands by modifier: i1_2.q
                            // copies here but pastes in the Shift table, and i1_2.g undoes here
                            // but redoes with Shift.
                            KeyMatcher.matches(key, i1_2.b) || KeyMatcher.matches(key, i1_2.q) -> KeyCommand.COPY
                            KeyMatcher.matches(key, i1_2.d) -> KeyCommand.PASTE
                            KeyMatcher.matches(key, i1_2.f) -> KeyCommand.CUT
                            KeyMatcher.matches(key, i1_2.a_3) -> KeyCommand.SELECT_ALL
                            KeyMatcher.matches(key, i1_2.e) -> KeyCommand.REDO
                            KeyMatcher.matches(key, i1_2.g) -> KeyCommand.UNDO
                            else -> null
                        }
                    }

                    // Ctrl without the predicate ends in null, so the Shift and plain tables below
                    // only see events without Ctrl.
                    event.isCtrlPressed -> null

                    event.isShiftPressed -> {
                        val key = a.b(event)
                        when {
                            KeyMatcher.matches(key, i1_2.i) -> KeyCommand.SELECT_LEFT_CHAR
                            KeyMatcher.matches(key, i1_2.j) -> KeyCommand.SELECT_RIGHT_CHAR
                            KeyMatcher.matches(key, i1_2.k) -> KeyCommand.SELECT_UP
                            KeyMatcher.matches(key, i1_2.l) -> KeyCommand.SELECT_DOWN
                            KeyMatcher.matches(key, i1_2.m) -> KeyCommand.SELECT_PAGE_UP
                            KeyMatcher.matches(key, i1_2.n) -> KeyCommand.SELECT_PAGE_DOWN
                            KeyMatcher.matches(key, i1_2.o) -> KeyCommand.SELECT_LINE_START
                            KeyMatcher.matches(key, i1_2.p) -> KeyCommand.SELECT_LINE_END
                            KeyMatcher.matches(key, i1_2.q) -> KeyCommand.PASTE
                            else -> null
                        }
                    }

                    else -> {
                        val key = a.b(event)
                        when {
                            KeyMatcher.matches(key, i1_2.i) -> KeyCommand.LEFT_CHAR
                            KeyMatcher.matches(key, i1_2.j) -> KeyCommand.RIGHT_CHAR
                            KeyMatcher.matches(key, i1_2.k) -> KeyCommand.UP
                            KeyMatcher.matches(key, i1_2.l) -> KeyCommand.DOWN
                            KeyMatcher.matches(key, i1_2.m) -> KeyCommand.PAGE_UP
                            KeyMatcher.matches(key, i1_2.n) -> KeyCommand.PAGE_DOWN
                            KeyMatcher.matches(key, i1_2.o) -> KeyCommand.LINE_START
                            KeyMatcher.matches(key, i1_2.p) -> KeyCommand.LINE_END
                            KeyMatcher.matches(key, i1_2.r) -> KeyCommand.NEW_LINE
                            KeyMatcher.matches(key, i1_2.s) -> KeyCommand.DELETE_PREV_CHAR
                            KeyMatcher.matches(key, i1_2.t) -> KeyCommand.DELETE_NEXT_CHAR
                            KeyMatcher.matches(key, i1_2.u) -> KeyCommand.PASTE
                            KeyMatcher.matches(key, i1_2.v) -> KeyCommand.CUT
                            KeyMatcher.matches(key, i1_2.w) -> KeyCommand.COPY
                            KeyMatcher.matches(key, i1_2.x) -> KeyCommand.TAB
                            else -> null
                        }
                    }
                }
            }

            else -> {
                // Ctrl+Shift is tested before Ctrl alone because the Ctrl branch would otherwise
                // catch those events and yield the non-selecting word commands.
                var cmd = when {
                    event.isShiftPressed && event.isCtrlPressed -> {
                        val key = a.b(event)
                        when {
                            KeyMatcher.matches(key, i1_2.i) -> KeyCommand.SELECT_LEFT_WORD
                            KeyMatcher.matches(key, i1_2.j) -> KeyCommand.SELECT_RIGHT_WORD
                            KeyMatcher.matches(key, i1_2.k) -> KeyCommand.SELECT_PREV_PARAGRAPH
                            KeyMatcher.matches(key, i1_2.l) -> KeyCommand.SELECT_NEXT_PARAGRAPH
                            else -> null
                        }
                    }

                    event.isCtrlPressed -> {
                        val key = a.b(event)
                        when {
                            KeyMatcher.matches(key, i1_2.i) -> KeyCommand.LEFT_WORD
                            KeyMatcher.matches(key, i1_2.j) -> KeyCommand.RIGHT_WORD
                            KeyMatcher.matches(key, i1_2.k) -> KeyCommand.PREV_PARAGRAPH
                            KeyMatcher.matches(key, i1_2.l) -> KeyCommand.NEXT_PARAGRAPH
                            KeyMatcher.matches(key, i1_2.c) -> KeyCommand.DELETE_PREV_CHAR
                            KeyMatcher.matches(key, i1_2.t) -> KeyCommand.DELETE_NEXT_WORD
                            KeyMatcher.matches(key, i1_2.s) -> KeyCommand.DELETE_PREV_WORD
                            KeyMatcher.matches(key, i1_2.h) -> KeyCommand.DESELECT
                            else -> null
                        }
                    }

                    event.isShiftPressed -> {
                        val key = a.b(event)
                        when {
                            KeyMatcher.matches(key, i1_2.o) -> KeyCommand.SELECT_LINE_LEFT
                            KeyMatcher.matches(key, i1_2.p) -> KeyCommand.SELECT_LINE_RIGHT
                            else -> null
                        }
                    }

                    else -> {
                        // Alt commands are checked only when neither Ctrl nor Shift is down.
                        if (event.isAltPressed) {
                            val key = a.b(event)
                            when {
                                KeyMatcher.matches(key, i1_2.s) -> KeyCommand.DELETE_FROM_LINE_START
                                KeyMatcher.matches(key, i1_2.t) -> KeyCommand.DELETE_TO_LINE_END
                                else -> null
                            }
                        } else null
                    }
                }

                // Anything unmatched is passed to the target's own mapper, which may itself be a
                // kind 0 instance of this class, so the two tables can be chained.
                if (cmd == null) {
                    cmd = (target as u0_2).d(event)
                }

                return cmd
            }
        }
    }

    /**
     * No kind keeps state to clear, so this does nothing.
     */
    override fun clearState() {
    }

    /**
     * Kind 0 returns the dispatcher's result; every other kind updates its target and returns the
     * incoming insets unchanged and unconsumed.
     */
    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsWrapper): WindowInsetsWrapper {
        when (kind) {
            0 -> {
                // The delegate may replace the top inset; only when it changes is a copy built
                // with the new top and the original left, right and bottom, so a top of 80 turned
                // to 0 yields (left, 0, right, bottom).
                val systemBars = p1.topInset()
                val vertical = (target as WindowDelegate).updateTopInset(p1, null)
                val zero = if (systemBars == vertical) p1 else {
                    val holder = TaggedHolder(p1)
                    (holder.builderImpl as WindowInsetsBuilderImpl).setSystemWindowInsets(
                        InsetValues.of(
                            p1.leftInset(),
                            vertical,
                            p1.rightInset(),
                            p1.bottomInset(),
                        )
                    )
                    holder.getInsetsHolder()
                }
                return InsetsDispatcher.applyInsets(p0, zero)
            }

            1 -> {
                val c = target as CoordinatorLayout

                // Equal insets skip all work, so repeated dispatches of the same value cause no
                // relayout.
                if (!ObjectUtils.areEqual(c.v, p1)) {
                    c.v = p1
                    val z = p1.topInset() > 0
                    c.w = z
                    // Drawing is turned off only when there is neither a top inset nor a
                    // background.
                    c.setWillNotDraw(!z && c.background == null)
                    val impl: WindowInsetsImpl = p1.impl
                    if (!impl.isConsumed()) {
                        // Each fitting child's behavior gets the insets that the one before left,
                        // and the loop ends once one consumes them.
                        var insets = p1
                        val childCount = c.childCount
                        for (i in 0 until childCount) {
                            val child = c.getChildAt(i)
                            // Only children that fit system windows and have a behavior take part;
                            // the also block keeps the insets each behavior returns for the next
                            // child.
                            if (ViewFitting.fitsSystemWindows(child) &&
                                (child.layoutParams as ChildLayoutParams).behavior != null &&
                                (child.layoutParams as ChildLayoutParams).behavior!!
                                    .onApplyWindowInsets(c, child, insets).also { insets = it }.impl.isConsumed()
                            ) {
                                break
                            }
                        }
                    }

                    // Relayout is requested only after a change, once the children have seen the
                    // new insets.
                    c.requestLayout()
                }
            }

            2 -> {
                val abl = target as AppBarLayout
                // A bar that does not fit system windows stores null, so it ignores insets
                // entirely.
                val rootInsets =
                    if (ViewFitting.fitsSystemWindows(abl)) p1 else null
                if (!ObjectUtils.areEqual(abl.i, rootInsets)) {
                    abl.i = rootInsets
                    val show =
                        if (abl.Q == null || abl.getTopInset() <= 0) false else true
                    abl.setWillNotDraw(!show)
                    abl.requestLayout()
                }
            }

            3 -> {
                val g = target as SheetDialog
                val setOrNull = g.insetsCallback
                // The old callback is removed before a new one is built so the behavior's list
                // never holds a callback made from stale insets.
                if (setOrNull != null) g.behavior.W.remove(setOrNull)

                val n = SheetInsetsCallback(g.container, p1)
                g.insetsCallback = n

                n.setWindow(g.window)
                val f: BottomSheetBehavior<*> = g.behavior
                // The contains check keeps the same callback from being registered twice.
                if (!f.W.contains(g.insetsCallback)) {
                    f.W.add(g.insetsCallback)
                }
            }

            else -> {
                val fc = target as InsetsPaddingLayout
                // Only bottom, left and right are copied; the top inset is left to other views.
                fc.bottomInset = p1.bottomInset()
                fc.leftInset = p1.leftInset()
                fc.rightInset = p1.rightInset()
                fc.applyInsets()
            }
        }
        return p1
    }

    override fun resetCheckedState() {
        // Kinds 0 and 1 have no switch to reset; other kinds uncheck the notification switch.
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {
                val activity: BaseActivity = target as SubscribePlusActivity
                (activity.binding as SubscribePlusBinding).notificationSwitch.setChecked(false)
            }
        }
    }

    /**
     * The dialog is dismissed first in every kind, before the kind-specific action.
     */
    override fun handleDialogAction(dialog: s_2?) {
        when (kind) {
            0 -> {
                dialog?.dismiss()
                val holder = AppStorage.prefs
                // The preference key is written through i0_2.D before the selection so both land
                // in the same preferences holder.
                androidx.compose.ui.layout.i0_2.D(
                    holder,
                    "filter_search_nsfw_limit_dialog",
                    true,
                )
                // apply writes asynchronously; the icon is updated right away with the same value
                // 1 that was stored.
                holder.edit().putInt("filter_search_nsfw_selected", 1).apply()
                (target as SearchFilterHost).updateFilterIcon(1)

            }

            1 -> {
                dialog?.dismiss()
                (target as CreateCharacterActivity).finish()
            }

            else -> {
                dialog?.dismiss()
                val activity = target as SubscribePlusActivity
                val context: Context = AppGlobals.context
                // Nothing happens when notifications are already enabled.
                if (!NotificationStatus(context).isEnabled()) {
                    // On API 33 and above notifications need the POST_NOTIFICATIONS runtime
                    // permission, whose result returns to the activity under request code 66610;
                    // older versions have no such permission, so the system settings screen is
                    // opened instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!SystemUtils.hasPermission(activity, "android.permission.POST_NOTIFICATIONS")) {
                            SystemUtils.requestPermissions(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                66610,
                            )
                        }
                    } else {
                        SystemUtils.openNotificationSettings()
                    }
                }
            }
        }
    }

    /**
     * Dismisses before branching so every kind closes the dialog; kinds above 1 also uncheck the
     * switch, matching resetCheckedState.
     */
    override fun handleDialogCancel(dialog: s_2?) {
        dialog?.dismiss()
        when (kind) {
            0 -> {}
            1 -> {}
            else -> {
                val activity: BaseActivity = target as SubscribePlusActivity
                (activity.binding as SubscribePlusBinding).notificationSwitch.setChecked(false)
            }
        }
    }

    /**
     * Sends the entered text to a destination chosen by kind: the chat input, a profile update, an
     * invite-code request or a privacy request.
     */
    fun submitInviterCode(content: String) {
        when (kind) {
            0 -> {
                val listener = (target as ChatBottomPromptView).onEventListener

                // Without a listener the text is dropped; a listener that is not a
                // ChatEventHandler throws on the cast.
                if (listener != null) {

                    val handler = listener as ChatEventHandler
                    val binding = handler.activity.binding as ChatBinding
                    binding.bottomInputView.setInput(content)
                }
            }

            1 -> {
                // The loading indicator is shown before the profile update starts; the second
                // updateProfile argument is always empty.
                LoadingUtils.showLoading(true, true)
                val fragment: BaseFragment = target as AccountFragment
                (fragment.presenter as ProfilePresenter)
                    .updateProfile(content, "")
            }

            2 -> {
                LoadingUtils.showLoading(true, true)
                val fragment: BaseFragment = target as TeamFragment
                val presenter = fragment.presenter as TeamPresenter
                val api: ApiService = RequestManager.api()
                // If building the body throws, an empty body is sent instead, so the request is
                // still made.
                val body = try {
                    val req = ReferralInviteCodeReq()
                    req.inviterCode = content
                    RequestUtils.toRequestBody(req)
                } catch (e: Exception) {
                    RequestUtils.emptyRequestBody()
                }
                val observable = api.submitInviteCode(body)
                    .subscribeOn(BackgroundScheduler.instance)
                    .observeOn(MainThreadScheduler.get())
                val host: RxFragment = (presenter.view as TeamView) as BaseFragment
                // Binding until the fragment's DESTROY event ends the stream then, so a late
                // response does not reach a destroyed view.
                observable.compose(host.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(TeamObserver(presenter, 3))
            }

            else -> {
                LoadingUtils.showLoading(true, true)
                val activity: BaseActivity = target as SecurityPrivacyActivity
                val presenter: BasePresenter = activity.presenter as SecurityPresenter
                // Runs on the io scheduler and delivers on the main thread, like the invite
                // request, and is bound to the activity's DESTROY event.
                val observable = RequestManager.api().requestPrivacyAction()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val host: RxAppCompatActivity = (presenter.view as SecurityView) as BaseActivity
                observable.compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(PresenterObserver(presenter, 18))
            }
        }
    }
}
