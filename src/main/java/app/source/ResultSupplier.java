/*
 * Single-method contract whose supply call returns an Observable of results.
 */
package app.source;

import reactive.Observable;

public interface ResultSupplier<T> {
    Observable<T> supply();
}
