package characterlist

import fr.OnEditListener

/**
 * Set on the category edit panel when the explore tab opens it, so the panel can save a new order
 * through the tab's presenter and the tab can follow a category tapped in the panel.
 */
class CategoryEditListener(val fragment: ExploreFragment) : OnEditListener
