/*
 * ThreadFactory with three naming modes picked by the constructor: kind 0 for HandlerExecutor,
 * kind 1 for a caller-given prefix and sequence, and kind 2 for AsyncDispatcher. newThread casts
 * the two Object-typed fields differently per kind, so each branch relies on the types its own
 * constructor stored.
 */
package app.tasks2;

import events.EventInfo;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.media.AsyncDispatcher;

public final class NamedThreadFactory
    implements ThreadFactory
{
    public final int kind;
    // counter for kinds 0 and 2, name prefix for kind 1
    public final Serializable nameSource;
    // sequence for kind 1, creating owner otherwise
    public final Object owner;
    
    public NamedThreadFactory(AsyncDispatcher asyncDispatcher) {
        this.kind = 2;
        this.owner = asyncDispatcher;
        this.nameSource = new AtomicInteger(1);
    }
    
    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                Thread thread = new Thread(runnable);
                // getAndIncrement on a counter that starts at 0 names threads arch_disk_io_0,
                // arch_disk_io_1, and so on.
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.nameSource).getAndIncrement());
                return thread;
            }
            case 1: {
                // The runnable is wrapped in EventInfo before the default factory builds the
                // thread, and the name is the prefix followed by the next sequence value.
                Thread thread = Executors.defaultThreadFactory().newThread(new EventInfo(runnable));
                thread.setName((String) this.nameSource + ((AtomicLong) this.owner).getAndIncrement());
                return thread;
            }
            default: {
                // incrementAndGet on a counter that starts at 1 makes the first thread async task
                // # 2, then # 3.
                Thread ret = new Thread(runnable,
                        "async task # " + ((AtomicInteger) this.nameSource).incrementAndGet());
                return ret;
            }
        }
    }

    public NamedThreadFactory(HandlerExecutor handlerExecutor) {
        this.kind = 0;
        this.owner = handlerExecutor;
        this.nameSource = new AtomicInteger(0);
    }

    public NamedThreadFactory(String prefix, AtomicLong sequence) {
        this.kind = 1;
        this.nameSource = prefix;
        this.owner = sequence;
    }

}
