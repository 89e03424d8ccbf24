/*
 * Holds one Disposable that can be swapped, with all work delegated to RxJava's DisposableHelper
 * on this reference.
 */
package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposables container holding a single Disposables that can be replaced atomically.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean replace(Disposable d) {
        // replace does not dispose the previous value; after dispose, the new value is disposed
        // and false is returned.
        return DisposableHelper.replace(this, d);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
