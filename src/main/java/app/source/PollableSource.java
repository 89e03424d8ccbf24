/*
 * Redeclares poll from QueueSource as a public method returning the element type.
 */
package app.source;

public interface PollableSource<T> extends QueueSource<T> {
    @Override
    public T poll();
}
