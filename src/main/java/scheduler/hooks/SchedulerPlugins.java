package scheduler.hooks;

import f6.u_2;

import java.util.concurrent.Callable;

import k6.h_2;

/**
 * Holds two optional hooks that each call reads once. The fields are volatile so a handler set on
 * one thread is seen by calls on other threads.
 */
public final class SchedulerPlugins {
    private static volatile h_2<Callable<u_2>, u_2> initSchedulerHandler;

    private static volatile h_2<u_2, u_2> schedulerHandler;

    /**
     * Every Throwable from the handler is passed to j6.a_2.a and the result is thrown, so this
     * method declares no checked exceptions.
     */
    static <T, R> R applyHandler(h_2<T, R> handler, T t) {
        try {
            return handler.apply(t);
        } catch (Throwable e) {
            throw j6.a_2.a(e);
        }
    }

    static u_2 applyCallableHandler(h_2<Callable<u_2>, u_2> handler, Callable<u_2> callable) {
        u_2 scheduler = (u_2) applyHandler(handler, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static u_2 callSchedulerDirect(Callable<u_2> callable) {
        try {
            u_2 scheduler = (u_2) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable e) {
            throw j6.a_2.a(e);
        }
    }

    // Uses the init handler when one is set, otherwise calls the callable directly.
    public static u_2 initScheduler(Callable<u_2> callable) {
        if (callable != null) {
            // The volatile field is copied into a local once, so the null check and the call use
            // the same handler even if it is swapped meanwhile.
            h_2<Callable<u_2>, u_2> handler = initSchedulerHandler;
            if (handler == null) {
                return callSchedulerDirect(callable);
            }
            return applyCallableHandler(handler, callable);
        }
        throw new NullPointerException("scheduler == null");
    }

    public static u_2 decorateScheduler(u_2 scheduler) {
        if (scheduler != null) {
            // With no handler, the same instance is returned unchanged. A handler's result is
            // returned as is, with no null check.
            h_2<u_2, u_2> handler = schedulerHandler;
            if (handler == null) {
                return scheduler;
            }
            return (u_2) applyHandler(handler, scheduler);
        }
        throw new NullPointerException("scheduler == null");
    }
}
