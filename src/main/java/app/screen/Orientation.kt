/*
 * Two screen orientations, with a shortcut that tests for landscape.
 */
package app.screen

enum class Orientation {
    PORTRAIT, // 縦向き
    LANDSCAPE; // 横向き

    val isLandscape: Boolean
        get() = this == LANDSCAPE
}
