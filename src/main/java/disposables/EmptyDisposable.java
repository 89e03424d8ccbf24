/*
 * Supplies a shared disposable that holds no resource and doubles as a queue that is always empty.
 * The static helpers give an observer INSTANCE in onSubscribe and then signal completion or an
 * error right away, the order observers expect.
 */
package disposables;

import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    /**
     * NEVER differs from INSTANCE only in isDisposed, where it reports false.
     */
    NEVER
    ;

    public static void complete(CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(MaybeObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, MaybeObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    /**
     * Single has no completion signal, so SingleObserver gets only an error helper.
     */
    public static void error(Throwable e, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public boolean offer(Object value) {
        // Nothing may be queued, so both offer overloads throw.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }

    /**
     * For example, a request of 3 yields 2, and a request of 1 yields 0.
     */
    @Override
    public int requestFusion(int mode) {
        // Only bit 2 of the requested mode is granted.
        return mode & 2;
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
