package disposables;

import io.reactivex.disposables.Disposable;

/**
 * A functional interface (callback) that accepts a Disposables
 */
public interface DisposableConsumer {

    /**
     * Callback with the new Disposables
     * @param d the new Disposables
     */
    void accept(Disposable d);
}
