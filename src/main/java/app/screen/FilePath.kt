/*
 * Abstracts a value that can report a file path as a string.
 */
package app.screen

/**
 * ファイルのパス
 */
interface FilePath {
    fun path(): String
}
