package app.base

/**
 * A screen's presenter; it holds the view that it reports to.
 */
open class BasePresenter<V>(@JvmField var view: V)
