/*
 * Immutable record of a competition's id, image URL, times and enabled flag.
 */
package competition

data class Competition(
        val id: Int,
        val imageUrl: String,
        val startTime: String,
        val endTime: String,
        val isEnable: Boolean)
