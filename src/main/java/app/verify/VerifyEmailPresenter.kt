package app.verify

import app.base.BasePresenter
import app.base.BaseView

/**
 * Presenter of VerifyEmailActivity. The send-code and verify requests are built by
 * VerifyEmailClickAction, which reads the view from here and reports through VerifyEmailObserver.
 */
class VerifyEmailPresenter(view: BaseView) : BasePresenter<BaseView>(view)
