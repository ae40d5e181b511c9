package xyz.valsazo.gptx.mvp.character.create

import app.base.BasePresenter
import app.base.BaseView

/**
 * The view and presenter of the screens that only show fixed text (the NSFW intro): the presenter
 * loads nothing and exists because every screen has one.
 */
interface NsfwIntroView : BaseView

abstract class NsfwIntroPresenter(view: NsfwIntroView) : BasePresenter<NsfwIntroView>(view)

class NsfwIntroPresenterImpl(view: NsfwIntroView) : NsfwIntroPresenter(view)
