/*
 * Shows one period's CXT ranking as a list: newInstance stores the period code in the arguments,
 * and loadData sends it to the server to pick the board. The view is a bare RecyclerView wrapped
 * as the fragment's ViewBinding, and the NSFW intro presenter, which loads nothing, fills the
 * presenter slot. Each answer replaces rows, which the inner adapter reads by position. list is
 * set only in createViewBinding, so initView and the success callback need that call to have run
 * first.
 */
package xyz.valsazo.gptx.mvp.cxt.leaderboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.util.ToastUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.CXTLeaderBoardResp
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenter
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenterImpl
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroView

/**
 * One page of the CXT leaderboard (LeaderboardPagerAdapter): the ranking of one period, a row per
 * user with rank, name and CXT points. The tree holds no page class for it, only the pager's name.
 */
class CXTLeaderboardFragment : BaseFragment<ViewBinding, NsfwIntroPresenter>(), NsfwIntroView {

    /** The rows shown, in rank order. */
    val rows = mutableListOf<CXTLeaderBoardResp.LeaderBoardBean>()
    private lateinit var list: RecyclerView

    override fun createPresenter(): NsfwIntroPresenter = NsfwIntroPresenterImpl(this)

    override fun createViewBinding(): ViewBinding {
        // With a null parent, the layout's root must itself be a RecyclerView or the cast throws,
        // and the root's layout params are not applied.
        list = layoutInflater.inflate(R.layout.fragment_cxt_leaderboard, null, false) as RecyclerView
        // The lambda acts as the binding's getRoot, returning the list itself.
        return ViewBinding { list }
    }

    override fun initView() {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = RowAdapter()
    }

    override fun loadData() {
        // requireArguments throws for a fragment not built by newInstance; a missing key reads as
        // 0, which is neither period code.
        RequestManager.api().getCxtLeaderboard(requireArguments().getInt(KEY_TYPE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : BaseObserver<CXTLeaderBoardResp?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: CXTLeaderBoardResp?) {
                    rows.clear()
                    // A null answer or null items clears the list instead of keeping the old rows.
                    data?.items?.let { rows.addAll(it) }
                    list.adapter?.notifyDataSetChanged()
                }

                override fun error(code: Int, msg: String) {
                    ToastUtils.showToast(context, msg)
                }
            })
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_cxt_leaderboard, parent, false)
            ) {}

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view: View = holder.itemView
            // The rank comes from the position, not from the server: the first row shows 1 and the
            // tenth shows 10.
            view.findViewById<TextView>(R.id.tv_rank).text = (position + 1).toString()
            view.findViewById<TextView>(R.id.tv_name).text = row.userName
            // Plain notation keeps points from showing as exponents, so 1E+3 shows as 1000; null
            // points show 0.
            view.findViewById<TextView>(R.id.tv_points).text = row.pointNum?.toPlainString() ?: "0"
        }
    }

    companion object {
        /**
         * The period codes that loadData sends as the request's argument.
         */
        const val TYPE_YESTERDAY = 1
        const val TYPE_LAST_7_DAYS = 2
        private const val KEY_TYPE = "type"

        fun newInstance(type: Int) = CXTLeaderboardFragment().apply {
            arguments = Bundle().apply { putInt(KEY_TYPE, type) }
        }
    }
}
