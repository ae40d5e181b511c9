/*
 * Click action that does nothing, given to the search-results refresh layout.
 */
package characterlist

import com.scwang.smart.refresh.layout.SmartRefreshLayout

object EmptyRefreshLambda : (SmartRefreshLayout) -> Unit {
    override fun invoke(p1: SmartRefreshLayout) {
        // Intentionally empty
    }
}
