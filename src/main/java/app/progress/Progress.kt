/*
 * Immutable progress toward max; addTotal returns a copy with percent recomputed.
 */
package app.progress

data class Progress(
    val max: Long,
    val total: Long = 0
) {
    val percent = (total.toDouble() / max * 100).toInt()

    fun addTotal(current: Long): Progress {
        return copy(total = total + current)
    }
}
