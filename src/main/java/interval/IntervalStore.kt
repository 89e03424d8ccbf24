package interval

/**
 * When a periodic check last ran and how long to wait before the next one, both in milliseconds.
 * IntervalChecker reads and updates it.
 */
interface IntervalStore {
    var lastCheckTime: Long
    val interval: Long
}
