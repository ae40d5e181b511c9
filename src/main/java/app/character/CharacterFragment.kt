/*
 * Every resume runs onRefresh, which starts two requests that finish independently: the character
 * list, which fills the adapter and toggles the empty state, and the unread review count, which
 * updates the title. A count posted on the EventBus takes the same title path and, while the page
 * is resumed, reloads the list. Loading the list while resumed also clears the count on the
 * server, and that success resets the title to zero. The fragment subscribes to the EventBus in
 * initView and unsubscribes in onDestroy.
 */
package app.character

import android.content.Intent
import android.view.View
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.media.UserDataCache
import app.network.RequestUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.MineUnreadMessagesResp
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.character.earnings.CharacterEarningsActivity
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.chats.MainListAdapter
import xyz.valsazo.gptx.mvp.main.chats.MainListBinding

/**
 * Tab 2 (create): a button that opens the character editor, one to the characters' earnings, and
 * the user's own characters with their review status. The count of review results not yet seen
 * (the red dot) shows on the title and is cleared on the server whenever the list is shown.
 */
class CharacterFragment : BaseFragment<MainListBinding, DefaultPresenter>() {

    /**
     * The first lambda fills a row from a character, always hiding the badge. The second opens
     * that character's profile.
     */
    private val adapter = MainListAdapter<CharacterBean>({ item, row ->
        row.title.text = item.name ?: ""
        row.subtitle.text = getString(publishStatusText(item.publishStatus))
        row.badge.visibility = View.GONE
    }, { item -> openProfile(item) })

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun createViewBinding(): MainListBinding = MainListBinding.inflate(layoutInflater)

    override fun initView() {
        // initView runs each time the view is created. The check keeps a recreated view from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.tvPageTitle.text = getString(R.string.s_main_create_title)
        binding.tvListEmpty.text = getString(R.string.s_main_create_empty)
        binding.btnCreateCharacter.text = getString(R.string.s_main_create_btn)
        binding.btnCreateCharacter.visibility = View.VISIBLE
        binding.btnCreateCharacter.setOnClickListener { openCreate() }
        binding.btnCharacterEarnings.visibility = View.VISIBLE
        binding.btnCharacterEarnings.setOnClickListener { openEarnings() }
        binding.rvList.adapter = adapter
    }

    /**
     * super.onResume runs onFirstShow on the first resume only; onRefresh after it reloads on
     * every resume, the first included.
     */
    override fun onResume() {
        super.onResume()
        // A character created or edited in the meantime shows on return.
        onRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh() {
        // Logged out, nothing is requested: the rows are cleared and the empty state shows. The
        // title count keeps whatever it showed last.
        if (!UserDataCache.userHolder.isLoggedIn()) {
            adapter.setItems(emptyList())
            binding.showEmpty(true)
            return
        }
        RequestManager.api().getMineCharacters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<CharacterListResp?>() {
                override fun success(data: CharacterListResp?) {
                    // A null response or a null items field counts as an empty list, so the empty
                    // state shows.
                    val items = data?.items ?: emptyList()
                    adapter.setItems(items)
                    binding.showEmpty(items.isEmpty())
                    // The count is cleared only while the page is resumed. A result that arrives
                    // after the user has left keeps the count on the server.
                    if (isResumed) clearRedDots()
                }

                override fun error(code: Int, errorMsg: String?) {
                    // A failed load keeps the rows already shown. The empty state shows only when
                    // there are none.
                    binding.showEmpty(adapter.itemCount == 0)
                }
            })
        RequestManager.api().getMineRedCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<MineUnreadMessagesResp?>() {
                override fun success(data: MineUnreadMessagesResp?) {
                    // A missing count is treated as 0, which shows the plain title.
                    showRedCount(data?.unreadCount ?: 0)
                }

                override fun error(code: Int, errorMsg: String?) {
                }
            })
    }

    /** The red count that a push (review passed or rejected) posts through GlobalEventObserver. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMineRedCount(count: Integer) {
        showRedCount(count.toInt())
        // While on screen, the list reloads so the newly reviewed character shows. That reload
        // then clears the count again.
        if (isResumed) onRefresh()
    }

    private fun showRedCount(count: Int) {
        val title = getString(R.string.s_main_create_title)
        // A count of 3 shows the title followed by " (3)". Zero or a negative count shows the
        // title alone.
        binding.tvPageTitle.text = if (count > 0) "$title ($count)" else title
    }

    private fun clearRedDots() {
        RequestManager.api().clearMineRedDots(RequestUtils.emptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any?>() {
                override fun success(data: Any?) {
                    // The title is reset only after the server confirms. A failure leaves the
                    // shown count as it was.
                    showRedCount(0)
                }

                override fun error(code: Int, errorMsg: String?) {
                }
            })
    }

    private fun openCreate() {
        val context = context ?: return
        // A logged-out user goes to login instead. Coming back resumes this page, which refreshes
        // the list.
        if (!UserDataCache.userHolder.isLoggedIn()) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        startActivity(Intent(context, CreateCharacterActivity::class.java).putExtra("extra_from_page", FROM_PAGE_CREATE_TAB))
    }

    /** What the user's characters earned, today and in all. */
    private fun openEarnings() {
        val context = context ?: return
        if (!UserDataCache.userHolder.isLoggedIn()) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        startActivity(Intent(context, CharacterEarningsActivity::class.java))
    }

    private fun openProfile(character: CharacterBean) {
        val context = context ?: return
        val intent = Intent(context, CharacterProfileActivity::class.java)
        intent.putExtra("extra_character_id", character.id)
        intent.putExtra("extra_from_page", FROM_PAGE_CREATE_TAB)
        startActivity(intent)
    }

    /**
     * Status 3 maps to public, 1 to in review and 4 to limited. Any other value, such as 0 or 2,
     * shows as private.
     */
    private fun publishStatusText(status: Int): Int = when (status) {
        3 -> R.string.s_character_publish_status_public
        1 -> R.string.s_character_publish_status_review
        4 -> R.string.s_character_publish_status_limited
        else -> R.string.s_character_publish_status_private
    }

    companion object {
        /** extra_from_page of the screens opened from this tab. */
        const val FROM_PAGE_CREATE_TAB = 2
    }
}
