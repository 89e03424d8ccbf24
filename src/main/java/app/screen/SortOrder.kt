/*
 * Sort directions, each carrying an integer code.
 */
package app.screen

/**
 * 並び順種別
 */
enum class SortOrder(val value: Int) {
    // 昇順
    ASCENDING(0),

    // 降順
    DESCENDING(1);

    companion object {
        /**
         * Maps a stored code back to its direction; any code other than 0 or 1 throws.
         */
        fun fromValue(value: Int): SortOrder {
            return values().find { it.value == value }
                ?: throw IllegalArgumentException("invalid value: $value")
        }
    }
}
