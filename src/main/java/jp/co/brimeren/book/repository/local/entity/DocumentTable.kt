/*
 * Holds one immutable record of a book document: its ids, title, up to three authors, URLs,
 * version, introduction values, access keys, flags for sharing, enabling and book ads, and an
 * order number.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, and as a data class its equality
 * and copy use every constructor field.
 */
@Keep
data class DocumentTable(
    val bookId: Int,
    val documentId: Int,
    val subId: String,
    val title: String,
    val author1: String?,
    val author2: String?,
    val author3: String?,
    val imageUrl: String,
    val url: String?,
    val storyUrl: String?,
    val version: Int,
    val introductionId: Int,
    val introductionCatch: String?,
    val introductionPageNum: Int,
    val displayPageNum: Int,
    val introductionStatus: Int,
    val introductionVersion: Int,
    val accessKey: String?,
    val introductionFlag: Int,
    val isShare: Boolean,
    val ebookUrl: String?,
    val isEnabled: Boolean,
    val thumbnailAccessKey : String?,
    val thumbnailZipAccessKey : String?,
    val isEnabledBookAd : Boolean,
    val bookAdUrl : String?,
    val order: Int
)
