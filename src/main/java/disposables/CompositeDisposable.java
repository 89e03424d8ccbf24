/*
 * Keeps a lazily created list of disposables behind a volatile disposed flag and this object's
 * lock. Once dispose sets the flag, the list is detached and each entry is disposed outside the
 * lock. Any later add disposes its argument at once instead of storing it.
 */
package disposables;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A Disposables container that allows adding and removing Disposables atomically
 * and disposes them all when the container is disposed.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    volatile boolean disposed;

    List<Disposable> resources;

    @Override
    public void dispose() {
        // The unlocked check is a fast path; the flag is checked again under the lock so that only
        // one caller detaches the list.
        if (disposed) {
            return;
        }

        List<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            list = resources;
            resources = null;
        }

        // Disposing outside the lock keeps entries' dispose code from running while other threads
        // wait on it.
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> list = resources;
                    if (list == null) {
                        list = new LinkedList<>();
                        resources = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        // Reached only after dispose, so the new item never outlives the container.
        d.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> list = resources;
            // Matching uses equals; a null list means nothing was ever added.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }

        return true;
    }

    void disposeAll(List<Disposable> resources) {
        if (resources == null) {
            return;
        }
        List<Throwable> errors = null;

        // Non-fatal errors are collected so later entries are still disposed: with three entries
        // where the second throws, the third is still disposed and that single error is then
        // rethrown.
        for (Disposable d : resources) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            // Two or more errors are reported together as one CompositeException.
            throw new CompositeException(errors);
        }
    }
}
