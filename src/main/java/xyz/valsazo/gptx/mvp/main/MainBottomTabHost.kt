/*
 * Hosts the main screen's five-tab bottom bar. It inflates its layout into itself, binds the icons
 * and tab containers into a MainBottomTabBinding, and gives each container a TabClickListener that
 * carries this host and the tab's index. The indices are fixed as chats 0, explore 1, create 2,
 * team 3 and rewards 4, and getTabIcon and selectTab use the same numbering. For indices 0 to 4,
 * selectTab moves the pager of the screen behind onTabClickListener and then marks exactly one
 * container as selected.
 */
package xyz.valsazo.gptx.mvp.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.MainBottomTabBinding
import app.ui.dispatch.OnTabClickListener as MainTabPresenter
import app.ui.dispatch.OnTabClickListener
import app.ui.dispatch.TabClickListener
import app.util.SystemUtils
import app.util.ResUtils
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import app.viewbinding.MainTabBinding

class MainBottomTabHost(
    context: Context, attrs: AttributeSet?
    ) : LinearLayout(context, attrs) {

    val binding: MainBottomTabBinding
    /**
     * Stays null until the owner sets it. While it is null, selectTab skips moving the pager but
     * still updates the selected states.
     */
    var onTabClickListener: OnTabClickListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With attachToRoot true, inflate returns this host itself, so the receiver of the run
        // block is the host and every lookup below searches its inflated children. missingView
        // turns an absent ID into a NullPointerException that names the resource.
        binding = LayoutInflater.from(context).inflate(R.layout.widget_main_bottom_tab_host, this, true).run {
            val missingView = { id: Int ->
                NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            }
            // Views are looked up in layout order; the first missing one aborts the binding
            MainBottomTabBinding(
                this,
                ViewBindings.findChildViewById<ImageView>(this, R.id.iv_chats) ?: throw missingView(R.id.iv_chats),
                ViewBindings.findChildViewById<ImageView>(this, R.id.iv_creation) ?: throw missingView(R.id.iv_creation),
                ViewBindings.findChildViewById<ImageView>(this, R.id.iv_explore) ?: throw missingView(R.id.iv_explore),
                ViewBindings.findChildViewById<ImageView>(this, R.id.iv_rewards) ?: throw missingView(R.id.iv_rewards),
                ViewBindings.findChildViewById<ImageView>(this, R.id.iv_team) ?: throw missingView(R.id.iv_team),
                ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.ln_tab_chats) ?: throw missingView(R.id.ln_tab_chats),
                ViewBindings.findChildViewById<LinearLayout>(this, R.id.ln_tab_create) ?: throw missingView(R.id.ln_tab_create),
                ViewBindings.findChildViewById<LinearLayout>(this, R.id.ln_tab_explore) ?: throw missingView(R.id.ln_tab_explore),
                ViewBindings.findChildViewById<LinearLayout>(this, R.id.ln_tab_rewards) ?: throw missingView(R.id.ln_tab_rewards),
                ViewBindings.findChildViewById<LinearLayout>(this, R.id.ln_tab_team) ?: throw missingView(R.id.ln_tab_team),
                ViewBindings.findChildViewById<TextView>(this, R.id.tv_chat_unread_num) ?: throw missingView(R.id.tv_chat_unread_num),
                1
            )
        }
        setBackgroundColor(ResUtils.getColor(this, R.color.page_bg_black))
        binding.run {
            // The index passed to each TabClickListener must match the positions used in
            // getTabIcon and selectTab.
            lnTabExplore.setOnClickListener(TabClickListener(this@MainBottomTabHost, 1))
            lnTabChats.setOnClickListener(TabClickListener(this@MainBottomTabHost, 0))
            lnTabCreate.setOnClickListener(TabClickListener(this@MainBottomTabHost, 2))
            lnTabTeam.setOnClickListener(TabClickListener(this@MainBottomTabHost, 3))
            lnTabRewards.setOnClickListener(TabClickListener(this@MainBottomTabHost, 4))
        }
    }

    /**
     * Returns the icon for a tab index. Any value other than 0 to 3, including 4 and negative or
     * larger numbers, falls through to the rewards icon, so getTabIcon(7) yields ivRewards.
     */
    fun getTabIcon(position: Int): ImageView = binding.run {
        when (position) {
            0 -> ivChats as ImageView
            1 -> ivExplore as ImageView
            2 -> ivCreation as ImageView
            3 -> ivTeam as ImageView
            else -> ivRewards as ImageView
        }
    }

    companion object {
        @JvmStatic
        fun selectTab(mainBottomTabHost: MainBottomTabHost, newIndex: Int) {
            // The keyboard is hidden on every switch, before the pager moves.
            SystemUtils.hideKeyboard(mainBottomTabHost)
            val listener = mainBottomTabHost.onTabClickListener
            // The listener must be the presenter type whose view's binding is a MainTabBinding, or
            // the casts throw ClassCastException. Passing false to setCurrentItem jumps straight
            // to the page without a scroll animation.
            if (listener != null) {
                ((listener as MainTabPresenter).view.binding as MainTabBinding).viewpager.setCurrentItem(newIndex, false)
            }


            val binding = mainBottomTabHost.binding


            // An index outside 0 to 4 matches no branch. In that case the pager has already moved,
            // but every container keeps its previous selected state.
            when(newIndex) {
                0 ->  {
                    (binding.lnTabChats as ConstraintLayout).isSelected = true
                    binding.lnTabExplore.isSelected = false
                    binding.lnTabCreate.isSelected = false
                    binding.lnTabRewards.isSelected = false
                    binding.lnTabTeam.isSelected = false
                }

                1 ->  {
                    (binding.lnTabChats as ConstraintLayout).isSelected = false
                    binding.lnTabExplore.isSelected = true
                    binding.lnTabCreate.isSelected = false
                    binding.lnTabRewards.isSelected = false
                    binding.lnTabTeam.isSelected = false
                }

                2 ->  {
                    (binding.lnTabChats as ConstraintLayout).isSelected = false
                    binding.lnTabExplore.isSelected = false
                    binding.lnTabCreate.isSelected = true
                    binding.lnTabRewards.isSelected = false
                    binding.lnTabTeam.isSelected = false
                }

                3 ->  {
                    (binding.lnTabChats as ConstraintLayout).isSelected = false
                    binding.lnTabExplore.isSelected = false
                    binding.lnTabCreate.isSelected = false
                    binding.lnTabRewards.isSelected = false
                    binding.lnTabTeam.isSelected = true
                }

                4 ->  {
                    (binding.lnTabChats as ConstraintLayout).isSelected = false
                    binding.lnTabExplore.isSelected = false
                    binding.lnTabCreate.isSelected = false
                    binding.lnTabRewards.isSelected = true
                    binding.lnTabTeam.isSelected = false
                }
            }

        }
    }
}
