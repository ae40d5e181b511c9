/*
 * Countdown that copies the remaining time into SpanUtils.countdownMillis on each tick. When it
 * finishes and a user is logged in, it sends an activation request and restarts the countdown
 * through SpanUtils.
 */
package app.media;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import android.os.CountDownTimer;

import chat.callbacks.GlobalEventObserver;

public final class CountdownTimer extends CountDownTimer {

  public CountdownTimer(long millisInFuture, long countDownInterval) { super(millisInFuture, countDownInterval); }

  @Override public final void onTick(long millis) {
    SpanUtils.countdownMillis = millis;
  }

  @Override public final void onFinish() {
    if (UserDataCache.INSTANCE.getUserHolder().isLoggedIn()) {
      RequestManager.api().activateUser()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GlobalEventObserver(8));
      // The reset and restart follow the subscribe call without waiting for the request's result;
      // a logged-out user leaves the countdown stopped.
      SpanUtils.countdownMillis = 0L;
      SpanUtils.restartCountdown();
    }
  }
}
