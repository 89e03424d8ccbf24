/*
 * Supplies legacy tokens for migration: extract() converts every TokenDao row into a
 * TokenMigration, and complete() deletes all rows, so calling complete() first leaves nothing to
 * extract.
 */
package token.dao

import jp.co.brimeren.kodansha.morning.weekly.token.Token
import migration3.TokenMigration
import migration3.LegacyTokenExtractor
import javax.inject.Inject

class TokenMigrationSource @Inject constructor(private val dao: TokenDao) :
    LegacyTokenExtractor {

    override fun extract(): List<TokenMigration> {
        return dao.getAll().map { it.toMigrationEntry() }
    }

    override suspend fun complete() {
        dao.deleteAll()
    }

    /**
     * Fields are passed by position, so their order must match the TokenMigration constructor
     * parameters.
     */
    private fun Token.toMigrationEntry(): TokenMigration {
        return TokenMigration(
            tokenId,
            accessToken,
            refreshToken,
            expiresIn,
            updatedTime,
            key,
        )
    }
}
