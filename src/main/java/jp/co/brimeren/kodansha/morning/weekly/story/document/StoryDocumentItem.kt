/*
 * Pairs a document with its status so both travel together.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus

data class StoryDocumentItem(val document: StoryDocument, val status: StoryDocumentStatus)
