/*
 * Holds the data for one contents row and the status that picks its colour and label drawable.
 * Status.fromValue maps a numeric value to its entry, and for any value not in the table it logs a
 * warning and returns NORMAL.
 */
package app.contents.list

import jp.co.brimeren.kodansha.morning.weekly.R

data class ContentsListItem(
    val documentId: Int,
    val title: String,
    val author1: String?,
    val author2: String?,
    val author3: String?,
    val description: String?,
    val imageUrl: String,
    val status: Status,
    val isReadable: Boolean,
    val order: Int
) {
    /**
     * value is the number matched by fromValue; colorRes and labelRes are Android resource ids for
     * the colour and the label drawable.
     */
    enum class Status(
        val value: Int,
        val colorRes: Int,
        val labelRes: Int
    ) {
        /**
         * NORMAL has a transparent colour and 0 as its label resource, which means no drawable.
         */
        NORMAL(1, android.R.color.transparent, 0),
        NEW_1(2, R.color.status_green, R.drawable.icon_rensai1),
        NEW_2(3, R.color.status_green, R.drawable.icon_rensai2),
        NEW_3(4, R.color.status_green, R.drawable.icon_rensai3),
        ORIGINAL(5, R.color.status_orange, R.drawable.icon_original),
        ONE_ISSUE(6, R.color.status_green, R.drawable.icon_yomikiri),
        COLOR(7, R.color.status_green, R.drawable.icon_color),
        MORE(8, R.color.status_green, R.drawable.icon_zou),
        NEW_DEVELOP(9, R.color.status_green, R.drawable.icon_new),
        LAST(10, R.color.status_green, R.drawable.icon_last),
        NEW_SEASON(11, R.color.status_green, R.drawable.icon_shinsho),
        RESTART(12, R.color.status_green, R.drawable.icon_saikai),
        RESTART_ONE_ISSUE(13, R.color.status_green, R.drawable.icon_yomikirirensai),
        EXPECTATION_1(14, R.color.status_blue, R.drawable.icon_kitai01),
        EXPECTATION_2(15, R.color.status_blue, R.drawable.icon_kitai02),
        EXPECTATION_3(16, R.color.status_blue, R.drawable.icon_kitai03),
        REGALO(17, R.color.status_regalo, R.drawable.icon_regalo),
        NEW_COMER(18, R.color.status_newcomer, R.drawable.icon_shinjin),
        SPECIAL(19, R.color.status_special, R.drawable.icon_tokubetsu);

        companion object {
            public fun fromValue(value: Int): Status {
                // For example, fromValue(7) returns COLOR, while fromValue(20) finds no match,
                // logs "invalid status: 20" and returns NORMAL. apply runs the log and still
                // yields NORMAL itself.
                return values().firstOrNull { it.value == value } ?: NORMAL.apply {
                    timber.log.Timber.w("invalid status: $value")
                }
            }
        }
    }
}
