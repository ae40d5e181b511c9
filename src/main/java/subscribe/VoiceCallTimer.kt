package subscribe

import app.base.BaseView

/**
 * The Plus subscription screen as SubscribePlusPresenter sees it (SubscribePlusActivity).
 */
interface VoiceCallTimer : BaseView
