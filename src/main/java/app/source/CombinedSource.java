package app.source;

import disposables.Disposable;

/**
 * An indexed queue source that can also be disposed; adds no members.
 */
public interface CombinedSource<T> extends IndexedSource<T>, Disposable {
}
