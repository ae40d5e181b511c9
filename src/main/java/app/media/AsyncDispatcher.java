/*
 * Holds a main-thread Handler plus either a bounded thread pool or view and payload fields,
 * depending on which constructor is used. The no-arg constructor puts the pool in target. The
 * three-argument form reuses the same fields as a play/pause toggle: kind picks an ImageButton or
 * a TextView, and the two handler fields hold the drawables or strings to show. runOnMain runs
 * inline on the main thread and posts otherwise, while postDelayed2 starts a background
 * HandlerThread on first use.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import app.tasks2.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncDispatcher {
  
  public int kind;
  public Object target;
  public final Object mainHandler;
  public Object workHandler;
  
  public AsyncDispatcher(int kind) {
    // The kind argument is ignored, so kind stays 0 as the no-arg constructor sets it.
    this();
  }
  
  public AsyncDispatcher() {
    mainHandler = new Handler(Looper.getMainLooper());
    kind = 0;
    
    int cores = Runtime.getRuntime().availableProcessors();
    // Clamps cores-1 into 2..4: for example, 8 cores give min(7,4)=4 and 2 cores give max(2,1)=2.
    int coreSize = Math.max(2, Math.min(cores - 1, 4));
    // With 8 cores this allows 17 threads. Threads beyond the core size start only once the
    // 128-slot queue is full, and they exit after 30 idle seconds.
    int maxSize = cores * 2 + 1;
    long aliveSeconds = 30L;
    
    NamedThreadFactory factory = new NamedThreadFactory(this);
    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(128);
    
    target = new ThreadPoolExecutor(coreSize, maxSize, aliveSeconds, TimeUnit.SECONDS, queue, factory);
  }
  
  public AsyncDispatcher(int kind, Object mainHandler, Object workHandler) {
    this.kind = kind;
    this.mainHandler = mainHandler;
    this.workHandler = workHandler;
  }
  
  public final void runOnMain(Runnable command) {
    Looper looper = Looper.getMainLooper();
    Thread current = Thread.currentThread();
    if (current == looper.getThread()) {
      command.run();
    }
    else {
      ((Handler) mainHandler).post(command);
    }
  }
  
  public final void postDelayed2(Runnable command, long delayed) {
    // Locking the check-and-create means concurrent first calls start only one HandlerThread; the
    // post itself runs outside the lock.
    synchronized(this) {
      // lazily start the background handler thread
      if (workHandler == null) {
        HandlerThread thread = new HandlerThread("WorkHander");
        thread.start();
        workHandler = new Handler(thread.getLooper());
      }
    }
    ((Handler) workHandler).postDelayed(command, delayed);
  }
  
  public final void toggleView(boolean play) {
    switch (kind) {
      case 1:
        ((ImageButton) target).setImageDrawable(play ? (Drawable) mainHandler : (Drawable) workHandler);
        break;
      
      default:
        ((TextView) target).setText(play ? (String) mainHandler : (String) workHandler);
        break;
    }
  }
}
