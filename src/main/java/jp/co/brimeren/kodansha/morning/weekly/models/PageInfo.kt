/*
 * Holds one page of a book with its image files, decryption key and optional ad or competition;
 * the helper methods derive sharing and file availability from these fields, with a missing file
 * counting as absent.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import competition.Competition
import java.io.File
import java.io.Serializable
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad

/**
 * 一冊の本の1ページ
 */
data class PageInfo(
    val index: Int,
    val documentIndex: Int,
    val book: Book,
    val document: Document,
    val thumbnailFile: File?,
    val highQualityImageFile: File?,
    val decryptionKey: String?,
    val ad: Ad?,
    val competition: Competition?
) : Serializable {

  /**
   * 画像のシェアができるかどうか
   */
  fun canImageShare(): Boolean = document.canShare && !isCover() && ad == null && competition == null

  /**
   * 高解像度の画像ファイルがあるか
   */
  fun existHighQualityImage(): Boolean = highQualityImageFile?.exists() ?: false

  /**
   * サムネイル画像があるか
   */
  fun existThumbnailImage(): Boolean = thumbnailFile?.exists() ?: false

  /**
   * 表紙かどうか
   */
  fun isCover() = document.isCover

  /**
   * cover() builds a page with documentIndex 0 and no thumbnail, key, ad or competition; the cover
   * file goes in the high-quality slot, so existHighQualityImage checks it, and canImageShare is
   * false when the created Document reports isCover.
   */
  companion object {

    /**
     * 表紙
     */
    fun cover(index: Int, book: Book, coverFile: File) = PageInfo(
        index,
        0,
        book,
        Document.createCover(book),
        null,
        coverFile,
        null,
        null,
        null
    )
  }
}
