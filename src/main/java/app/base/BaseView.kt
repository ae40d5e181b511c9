package app.base

/**
 * The view side of a screen's presenter. Screens and their contracts implement it.
 */
interface BaseView
