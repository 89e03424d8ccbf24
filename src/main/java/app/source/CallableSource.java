/*
 * Narrows Callable so that call declares no checked exception to its callers.
 */
package app.source;

import java.util.concurrent.Callable;

public interface CallableSource<T> extends Callable<T> {
    @Override
    public T call();
}
