/*
 * Joins the indexed queue contract with RxJava's Disposable, so implementers must also support
 * disposal.
 */
package app.source;

import io.reactivex.disposables.Disposable;

public interface CombinedSource<T> extends IndexedSource<T>, Disposable {
}
