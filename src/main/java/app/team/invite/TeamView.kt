package app.team.invite

import app.base.BaseView

/**
 * The team tab as TeamPresenter sees it (TeamFragment implements it).
 */
interface TeamView : BaseView
