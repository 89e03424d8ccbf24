package app.enquete

/**
 * Represents a list of Enquetes that is intended to be displayed.
 *
 * @property enquetes a list of [Enquete]s.
 * @property displayLimit a limit of how many [Enquete]s should be displayed.
 */
data class EnqueteList(
    val displayLimit: Int,
    val enquetes: List<Enquete>
)
