/*
 * Copies extracted token records into the TokenDao. migrate pulls the list, converts each record
 * to a TokenTable, inserts the results in one call, then marks the extractor complete.
 */
package migration3

import javax.inject.Inject
import jp.co.brimeren.status.token.repository.local.TokenDao
import jp.co.brimeren.status.token.repository.local.TokenTable

class TokenMigrationUseCaseImpl @Inject constructor(
    private val extractor: LegacyTokenExtractor,
    private val tokens: TokenDao
) : TokenMigrationUseCase {

    override suspend fun migrate() {
        val list = extractor.extract()
        // An empty list returns early, so complete is not called.
        if (list.isEmpty()) {
            return
        }
        // Records that fail conversion are skipped silently, and complete still runs even when
        // every record was dropped.
        tokens.insertTokens(list.mapNotNull { it.toTokenTable() }.toTypedArray())
        extractor.complete()
    }

    private fun TokenMigration.toTokenTable() : TokenTable? {
        // Id 1 becomes WEB and 2 becomes APP; any other id, for example 3, discards the record.
        val type = when (id) {
            1 -> TokenTable.TokenType.WEB
            2 -> TokenTable.TokenType.APP
            else -> return null
        }
        return TokenTable(
            id = type,
            accessToken = accessToken ?: return null,
            refreshToken = refreshToken,
            expiresIn = expiresIn ?: return null,
            updatedAt = updatedAt ?: return null,
            key = key ?: return null
        )
    }
}
