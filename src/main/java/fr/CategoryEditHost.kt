package fr

import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView

/**
 * What the category grid's rows reach back to: the edit panel that owns the drag helper. The
 * panel hands it to its CategoryAdapter once the grid is set up; until then rows start no drag.
 */
class CategoryEditHost(val view: CharacterCategoryEditView)
