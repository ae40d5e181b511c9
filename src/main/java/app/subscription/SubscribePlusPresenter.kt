package app.subscription

import app.base.BasePresenter
import subscribe.VoiceCallTimer

/**
 * The Plus screen's presenter. The screen loads its plans itself through this presenter's view;
 * ResponseObserver type 19 hands them back.
 */
class SubscribePlusPresenter(view: VoiceCallTimer) : BasePresenter<VoiceCallTimer>(view)
