package status

import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

/**
 * ユーザーのステータス更新を実行するCompletableを返す
 */
fun StatusUseCase.refreshStatusCompletable(): Completable = rxCompletable { refreshStatus() }
