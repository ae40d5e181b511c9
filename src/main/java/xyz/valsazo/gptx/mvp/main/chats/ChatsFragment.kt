package xyz.valsazo.gptx.mvp.main.chats

import android.content.Intent
import android.view.View
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.json.JsonUtils
import app.media.UserDataCache
import app.storage.AppStorage
import chat.callbacks.GlobalEventObserver
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.RecentChatBean
import xyz.valsazo.gptx.model.event.ChatUnreadCountEvent
import xyz.valsazo.gptx.model.resp.CharacterRecentChatResp
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

/**
 * Tab 0: the characters the user chatted with, latest first, each with its last message and the
 * number of unread messages. The list shows the cached copy at once, then the server's; a tap
 * opens the chat room (the text-to-image room for type-98 characters).
 */
class ChatsFragment : BaseFragment<MainListBinding, DefaultPresenter>() {

    /** Unread messages per character id, from the last ChatUnreadCountEvent. */
    private val unreadCounts = HashMap<Int, Int>()

    private val adapter = MainListAdapter<RecentChatBean>({ item, row ->
        val character = item.character
        row.title.text = character?.name ?: ""
        row.subtitle.text = item.lastMessage?.completion ?: character?.description ?: ""
        val unread = unreadCounts[character?.id ?: -1] ?: item.lastMessage?.unread ?: 0
        row.badge.text = unread.toString()
        row.badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }, { item -> openChat(item) })

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun createViewBinding(): MainListBinding = MainListBinding.inflate(layoutInflater)

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.tvPageTitle.text = getString(R.string.s_main_chats_title)
        binding.tvListEmpty.text = getString(R.string.s_main_chats_empty)
        binding.rvList.adapter = adapter
        val cached = AppStorage.prefs.getString(PREF_RECENT_CHATS, "")
        showChats(JsonUtils.fromJson(CharacterRecentChatResp::class.java, cached))
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a chat room changes the last message and the unread counts.
        onRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh() {
        if (!UserDataCache.userHolder.isLoggedIn()) {
            showChats(null)
            return
        }
        RequestManager.api().getChatRecords(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<CharacterRecentChatResp?>() {
                override fun success(data: CharacterRecentChatResp?) {
                    if (data?.items != null) {
                        AppStorage.prefs.edit().putString(PREF_RECENT_CHATS, JsonUtils.toJson(data)).apply()
                        showChats(data)
                    }
                }

                override fun error(code: Int, errorMsg: String?) {
                    // The cached list stays on screen.
                }
            })
        // The unread counts come back as ChatUnreadCountEvent, which also updates the tab badge.
        RequestManager.api().getUnreadChatMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GlobalEventObserver(3))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatUnreadCountEvent(event: ChatUnreadCountEvent) {
        unreadCounts.clear()
        event.resp?.characters?.forEach { unreadCounts[it.id] = it.unreadMessages?.size ?: 0 }
        adapter.notifyDataSetChanged()
    }

    private fun showChats(resp: CharacterRecentChatResp?) {
        val chats = resp?.items?.filter { it.character != null } ?: emptyList()
        adapter.setItems(chats)
        binding.showEmpty(chats.isEmpty())
    }

    private fun openChat(item: RecentChatBean) {
        val character = item.character ?: return
        val context = context ?: return
        val screen = if (character.characterType == 98) Text2ImgActivity::class.java else ChatRoomActivity::class.java
        val intent = Intent(context, screen)
        intent.putExtra("EXTRA_CHARACTER_DATA", JsonUtils.toJson(character))
        startActivity(intent)
    }

    companion object {
        /** Where the last recent-chats answer is kept; SplashActivity and login fill it too. */
        const val PREF_RECENT_CHATS = "pref_characters_recent_chat"
    }
}
