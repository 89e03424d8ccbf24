package disposables;

import io.reactivex.disposables.Disposable;

/**
 * Represents a container where Disposables can be added and removed.
 */
public interface DisposableContainer {

    /**
     * Adds the Disposables to the container or returns false if the
     * container has been disposed.
     * @param d the Disposable to add, not {@code null}
     * @return true if successful, false if the container has been disposed
     */
    boolean add(Disposable d);

    /**
     * Removes (but does not dispose) the Disposables if it is part of this
     * container.
     * @param d the Disposable to remove, not {@code null}
     * @return true if the operation was successful
     */
    boolean remove(Disposable d);

    /**
     * Removes and disposes the Disposables if it is part of this
     * container.
     * @param d the Disposable to remove and dispose, not {@code null}
     * @return true if the operation was successful
     */
    boolean delete(Disposable d);
}
