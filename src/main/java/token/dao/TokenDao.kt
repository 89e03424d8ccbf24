/*
 * Reads and deletes every stored Token row through an ORMLite Dao keyed by Long, using the
 * selectAll and deleteAll helpers inherited from OrmLiteRepository, as an injected singleton.
 */
package token.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.token.Token
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenDao @Inject constructor(context: Context) : OrmLiteRepository(context) {

    /**
     * Obtained once at construction and shared by both methods.
     */
    private val dao: Dao<Token, Long> = getDao(Token::class.java)

    fun getAll(): List<Token> {
        return selectAll(dao)
    }

    fun deleteAll() {
        deleteAll(dao)
    }
}
