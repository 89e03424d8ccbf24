/*
 * Looks up a page's local image file by document id and index.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import java.io.File

interface ImageFileManager {

  fun getFile(documentId: Int, documentIndex: Int): File?

  val extension: String?
}
