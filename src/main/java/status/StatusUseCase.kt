package status

import kotlinx.coroutines.flow.Flow

/**
 * ユーザーのステータスを変更するUseCase
 */
interface StatusUseCase {

    /**
     * ウェブアカウントにログイン済みか見る
     */
    fun isLoggedInWebAccount(): Flow<Boolean>

    /**
     * ログインに成功したか見る
     */
    fun isLoggedIn(): Flow<Boolean>

    /**
     * ウェブアカウントにログインする
     */
    suspend fun loginWebAccount(code: String)

    /**
     * ウェブアカウントからログアウトする
     */
    suspend fun logoutWebAccount()

    /**
     * ユーザのステータスを更新する
     */
    suspend fun refreshStatus()
}
