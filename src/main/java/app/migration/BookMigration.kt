/*
 * Holds one legacy book record as extracted for migration, including its download-completion flag
 * and saved reading page position.
 */
package app.migration

data class BookMigration(
    val id: Int,
    val subId: String,
    val title: String,
    val news: String?,
    val lpNews: String?,
    val imageUrl: String,
    val publicTime: String,
    val releaseTime: String,
    val allIntroductionPageNum: Int,
    val version: Int,
    val accessKey: String?,
    val zipVersion: Int,
    val type: Int,
    val isCompleteDownload: Boolean,
    val readingPagePosition: Int,
)
