/*
 * Single-method contract whose produce call returns DocumentData for the type parameter.
 */
package app.source;

import reactive.DocumentData;

public interface ValueProducer<T> {
    DocumentData<T> produce();
}
