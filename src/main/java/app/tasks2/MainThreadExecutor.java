/*
 * Lazily created process-wide singleton that runs Runnables on the main thread through its
 * HandlerExecutor's asynchronous Handler. getInstance and post2 both use double-checked locking. A
 * volatile read without the lock returns at once when the value is already set. A locked recheck
 * makes concurrent first callers share a single instance or Handler.
 */
package app.tasks2;

import android.graphics.Typeface;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.math.BigInteger;

public final class MainThreadExecutor
    extends FieldElement
{
    /**
     * Volatile, so threads that read it without the class lock see a fully constructed instance.
     */
    public static volatile MainThreadExecutor instance;
    /**
     * Static, so this TaskExecutor is created when the class initializes, independently of the
     * singleton.
     */
    public static final TaskExecutor sharedExecutor = new TaskExecutor(1);
    public final HandlerExecutor handlerHolder;
    
    public MainThreadExecutor()
    {
        super(0);
        // Each instance owns its HandlerExecutor, and constructing that executor also starts its
        // four-thread pool.
        this.handlerHolder = new HandlerExecutor();
    }
    
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }
    
    public final void post2(Runnable runnable) {
        HandlerExecutor handlerExecutor = this.handlerHolder;
        
        if (handlerExecutor.handler == null) {
            // Locks on the HandlerExecutor's own lock object rather than on this class, so Handler
            // creation does not contend with getInstance.
            Object o = handlerExecutor.lock;
            
            synchronized (o) {
                if (handlerExecutor.handler == null) {
                    handlerExecutor.handler = HandlerExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        
        // Posting happens after the lock is released, so concurrent posts do not serialize on it.
        handlerExecutor.handler.post(runnable);
    }
    
    // The shared base declares these; this class does not implement them.
    @Override
    public FieldElement add(FieldElement b) { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement addOne() { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement divide(FieldElement b) { throw new AbstractMethodError(); }
    
    @Override
    public int getBitCount() { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement invert() { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement multiply(FieldElement b) { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement negate() { throw new AbstractMethodError(); }
    
    @Override
    public void setFlag(int i) { throw new AbstractMethodError(); }
    
    @Override
    public void applyTypeface(Typeface typeface) { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement sqrt() { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement square() { throw new AbstractMethodError(); }
    
    @Override
    public FieldElement subtract(FieldElement b) { throw new AbstractMethodError(); }
    
    @Override
    public BigInteger toBigInteger() { throw new AbstractMethodError(); }
    
    @Override
    public Task requestToken(String string) { throw new AbstractMethodError(); }
}
