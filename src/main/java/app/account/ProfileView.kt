package app.account

import app.base.BaseView

/** The account tab (AccountFragment) as its ProfilePresenter sees it. */
interface ProfileView : BaseView
