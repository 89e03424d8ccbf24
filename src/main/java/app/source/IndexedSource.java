/*
 * Adds to QueueSource a lookup that maps one int index to another int.
 */
package app.source;

public interface IndexedSource<T> extends QueueSource<T> {
    int indexAt(int index);
}
