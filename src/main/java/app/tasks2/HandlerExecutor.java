/*
 * Holds a four-thread worker pool and a Handler slot that MainThreadExecutor fills under lock on
 * its first post, and builds asynchronous Handlers for a given looper. createHandler uses
 * HandlerApi28 on API 28 and above. Below that it reflects on the hidden three-argument
 * constructor and falls back to a plain Handler when reflection fails.
 */
package app.tasks2;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends FieldElement
{
    public final ExecutorService executor;
    public final Object lock;
    /**
     * Volatile, so a reader that finds it non-null outside the lock also sees the fully built
     * Handler.
     */
    public volatile Handler handler;
    
    public HandlerExecutor()
    {
        // Kind 0 makes the inherited toString fall back to Object's, since only kind 3 prints a
        // hex value.
        super(0);
        this.lock = new Object();
        // Pool threads are named by the kind 0 factory, from arch_disk_io_0 upward.
        this.executor = Executors.newFixedThreadPool(4,
                                new NamedThreadFactory(this));
    }
    
    public static Handler createHandler(Looper looper) {
        
        Handler handler;
        
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        
        else {
            
            try
            {
                // asynchronous handler through the hidden constructor
                Constructor constructor = Handler.class
                        .getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, Boolean.TYPE);
                // The final true argument asks for asynchronous messages, which synchronization
                // barriers in the message queue do not hold back.
                Object ret = constructor.newInstance(looper, null,
                        Boolean.valueOf(true));
                handler = (Handler)ret;
            }
            catch (IllegalAccessException
            | InstantiationException
            | NoSuchMethodException ignored)
            {
                // A missing or inaccessible constructor falls back to an ordinary Handler, whose
                // messages are synchronous.
                handler = new Handler(looper);
            }
            catch (InvocationTargetException ignored)
            {
                // A constructor that itself throws also yields an ordinary Handler, which is
                // returned directly.
                return new Handler(looper);
            }
        }
        
        return handler;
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
