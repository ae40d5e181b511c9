/*
 * Runs the explore header's clicks, with the branch fixed by the type given at construction. Type
 * 0 opens the category editor on a copy of the fragment's categories. Types 1 and 2 pass through
 * handleClick, which checks the type again to show the filter popup or to clear the search field.
 * Any other type opens the hot group chat screen. Every branch reads the fragment's binding or
 * activity, so these actions only work while the fragment's view exists.
 */
package characterlist

import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.SearchFilterPopup
import app.util.DisplayUtils
import app.viewbinding.ExploreBinding
import app.json.JsonUtils
import app.util.SystemUtils
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.mvp.hot_group.GroupChatHotActivity

// Click handler for the explore header: 0 = expand categories, 1 = filter, 2 = clear search, else = hot groups
class ExploreClickAction(
    private val fragment: ExploreFragment,
    private val type: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                val binding = fragment.binding as ExploreBinding
                val editView = binding.editCategoryView
                val dataList = fragment.categories
                val list = editView.categoryList
                // Clearing first stops the editor list from keeping copies made by earlier
                // presses.
                list.clear()
                // Deep copy of the categories through JSON
                list.addAll(JsonUtils.parseJsonArray(CharacterCategoryBean::class.java, JsonUtils.toJson(dataList)))
                editView.categoryAdapter.setNewData(list)
                // The editor itself is made visible, then its content is shown and animated in
                // with the Save view hidden.
                editView.setVisibility(View.VISIBLE)
                val editBinding = editView.binding
                (editBinding.contentLayout as ConstraintLayout).setVisibility(View.VISIBLE)
                editBinding.saveView.setVisibility(View.INVISIBLE)
                (editBinding.contentLayout as ConstraintLayout).startAnimation(editView.showAnimation)
                (fragment.binding as ExploreBinding).editCategoryView.onEditListener = CategoryEditListener(fragment)
            }

            // The cast holds because initView attaches types 1 and 2 only to btnFilter and
            // btnClearSearch, which are ImageViews.
            1 -> handleClick(p1 as ImageView)
            2 -> handleClick(p1 as ImageView)
            else -> GroupChatHotActivity.start(fragment.activity)
        }
    }

    private fun handleClick(view: ImageView) {
        when (type) {
            1 -> {
                // Skips the popup while the fragment is detached, since requireContext would
                // throw.
                if (fragment.context != null) {
                    val filterPopup = SearchFilterPopup(fragment.requireContext(), 1)
                    val binding = fragment.binding as ExploreBinding
                    // The popup is anchored to the filter button, 40 dp to the left and 10 dp
                    // down.
                    filterPopup.showAtOffset(
                        binding.btnFilter,
                        -DisplayUtils.dpToPx(40),
                        DisplayUtils.dpToPx(10)
                    )
                    // Closing the popup reschedules the delayed search refresh and posts a list
                    // refresh event.
                    val dismissListener = CategoryPopupDismissListener(fragment)
                    (filterPopup.popupWindow as PopupWindow?)?.setOnDismissListener(dismissListener)
                }
            }
            else -> {
                val binding = fragment.binding as ExploreBinding
                // Emptying the text fires the fragment's TextWatcher, so onSearchTextChanged hides
                // the clear button and the results layer.
                binding.etSearchCharacter.setText("")
                val binding2 = fragment.binding as ExploreBinding
                SystemUtils.hideKeyboard(binding2.etSearchCharacter)
            }
        }
    }
}
