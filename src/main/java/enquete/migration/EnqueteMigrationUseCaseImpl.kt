/*
 * Copies each answered survey id from the extractor into the answered table, then marks extraction
 * complete. Unanswered entries and the never-show flag are not carried over.
 */
package enquete.migration

import enquete.db.EnqueteDao
import javax.inject.Inject
import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable

class EnqueteMigrationUseCaseImpl @Inject constructor(
  private val extractor: EnqueteExtractor,
  private val enquetes: EnqueteDao
) : EnqueteMigrationUseCase {

  override suspend fun migrate() {
    val answers = extractor.extract()
    // An empty extraction returns early, so complete is never called.
    if (answers.isEmpty()) return
    answers
        .filter { it.isAnswered }
        .forEach { enquetes.insertAnswered(EnqueteAnsweredTable(it.id)) }
    extractor.complete()
  }

}
