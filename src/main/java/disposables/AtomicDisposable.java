/*
 * Wraps a Cancellable so that disposing runs cancel at most once; a null reference means disposed,
 * including when null is passed to the constructor.
 */
package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a Cancellable atomically and cancels it when disposed.
 */
public final class AtomicDisposable
        extends AtomicReference<Cancellable> implements Disposable {

    private static final long serialVersionUID = 5718521705281392066L;

    public AtomicDisposable(Cancellable value) {
        super(value);
    }

    @Override
    public void dispose() {
        if (get() != null) {

            // getAndSet lets only one of several concurrent dispose calls take the value; the
            // others see null and skip cancel.
            final Cancellable current = getAndSet(null);

            if (current != null) {
                try {
                    current.cancel();
                } catch (Exception ex) {
                    // Fatal errors are rethrown; others go to the global RxJavaPlugins error
                    // handler instead of the caller.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
