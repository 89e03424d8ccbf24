/*
 * Optional hooks that let a global handler supply or wrap RxJava schedulers. initScheduler builds
 * a scheduler from a callable, going through the init handler when one is set; decorateScheduler
 * passes an existing scheduler through the other handler or returns it unchanged. Both handler
 * fields are volatile and are read once into a local, so a concurrent change cannot slip between
 * the null check and the call.
 */
package scheduler.hooks;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

public final class SchedulerPlugins {
    private static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHandler;

    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    /**
     * Any throwable from the handler is rethrown through ExceptionHelper.wrapOrThrow as an
     * unchecked exception, so callers need no throws clause.
     */
    static <T, R> R applyHandler(Function<T, R> handler, T t) {
        try {
            return handler.apply(t);
        } catch (Throwable e) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
    }

    static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
        Scheduler scheduler = (Scheduler) applyHandler(handler, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    /**
     * Used when no init handler is set; a null result from the callable is an error, just as a
     * null from the handler is.
     */
    static Scheduler callSchedulerDirect(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            // This exception is caught just below and passes through wrapOrThrow, which rethrows
            // it as an unchecked exception.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable e) {
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
    }

    // Uses the init handler when one is set, otherwise calls the callable directly.
    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable != null) {
            Function<Callable<Scheduler>, Scheduler> handler = initSchedulerHandler;
            if (handler == null) {
                return callSchedulerDirect(callable);
            }
            return applyCallableHandler(handler, callable);
        }
        // A null callable fails before any handler is consulted.
        throw new NullPointerException("scheduler == null");
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler != null) {
            Function<Scheduler, Scheduler> handler = schedulerHandler;
            if (handler == null) {
                return scheduler;
            }
            // Unlike the init path, the handler's result is returned here without a null check.
            return (Scheduler) applyHandler(handler, scheduler);
        }
        throw new NullPointerException("scheduler == null");
    }
}
