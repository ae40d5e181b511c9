package fr

/**
 * Set on the category edit panel by the screen that opened it; the panel reads the screen back
 * from it when it saves a new order.
 */
interface OnEditListener
