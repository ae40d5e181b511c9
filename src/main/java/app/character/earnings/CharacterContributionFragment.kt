package app.character.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.BasePresenter
import app.viewbinding.EmptyStateBinding
import app.viewbinding.RecyclerListBinding
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterContributionDetailResp

/**
 * One page of the earnings screen: the user's characters with what each earned, today (type 0)
 * or in all (type 1). The list is loaded once, when the page is first made.
 */
class CharacterContributionFragment :
    BaseFragment<RecyclerListBinding, CharacterContributionPresenter>() {

    private val adapter = CharacterContributionAdapter()

    /** The period this page shows, from the arguments: 0 today, 1 all time. */
    val type: Int
        get() = arguments?.getInt(ARG_TYPE, 0) ?: 0

    override fun createPresenter(): BasePresenter<*> = CharacterContributionPresenter(this)

    override fun createViewBinding(): RecyclerListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_character_contribution, null, false)
        val recyclerList = ViewBindings.findChildViewById<ByRecyclerView>(view, R.id.recycleview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycleview)
            )
        return RecyclerListBinding(view as LinearLayout, recyclerList)
    }

    override fun initView() {
        binding.recyclerList.setRefreshEnabled(false)
        binding.recyclerList.setLoadMoreEnabled(false)
        binding.recyclerList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.recyclerList.setAdapter(adapter)
    }

    override fun loadData() {
        presenter?.loadDetail(type)
    }

    /** A failure keeps the rows already shown; an empty list shows the no-content state. */
    fun onContributionDetail(success: Boolean, resp: CharacterContributionDetailResp?) {
        if (!success || resp == null) return
        val items = resp.items ?: emptyList()
        if (items.isEmpty()) {
            val empty = EmptyStateBinding.bind(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.view_empty_creator_profile, binding.recyclerList, false)
            )
            empty.tipText.text = getString(R.string.s_oops)
            binding.recyclerList.setEmptyView(empty.root)
        }
        adapter.setData(items)
    }

    companion object {
        private const val ARG_TYPE = "extra_type"

        /** The page for [type]: 0 today, 1 all time. */
        @JvmStatic
        fun newInstance(type: Int): CharacterContributionFragment {
            val fragment = CharacterContributionFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_TYPE, type) }
            return fragment
        }
    }
}
