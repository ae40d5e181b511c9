package app.media;

import android.os.CountDownTimer;

import chat.callbacks.GlobalEventObserver;

public final class CountdownTimer extends CountDownTimer {

  public CountdownTimer(long millisInFuture, long countDownInterval) { super(millisInFuture, countDownInterval); }

  @Override public final void onTick(long millis) {
    // Stores the latest remaining millis in the static SpanUtils.countdownMillis.
    SpanUtils.countdownMillis = millis;
  }

  @Override public final void onFinish() {
    // When the user data is invalid nothing is sent or restarted, and countdownMillis keeps its
    // last tick value.
    if (UserDataCache.userData.isValid()) {
      com.bumptech.glide.c_2.Q().notifyCountdownFinished()
        .subscribeOn(ek.e_2.a)
        .observeOn(tj.c_2.a())
        .subscribe(new GlobalEventObserver(8));
      SpanUtils.countdownMillis = 0L;
      SpanUtils.restartCountdown();
    }
  }
}
