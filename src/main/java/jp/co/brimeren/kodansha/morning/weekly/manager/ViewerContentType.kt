/*
 * Maps integer codes to viewer content kinds; fromValue throws for unknown codes.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

enum class ViewerContentType(val value: Int) {
    BOOK(0),
    STORY(1);

    companion object {
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
