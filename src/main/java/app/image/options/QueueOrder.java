package app.image.options;

/**
 * The type of queue.
 */
public enum QueueOrder {

    /**
     * An earlier task is preferentially executed.
     */
    FIFO,

    /**
     * A new task is preferentially executed.
     */
    LIFO
}
