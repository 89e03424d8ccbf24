package app.ext

import com.j256.ormlite.dao.Dao

fun <T> Dao<T, Long>.runInTransaction(func: (Dao<T, Long>) -> Unit) {
    val connection = startThreadConnection()

    // Auto-commit is off so every write func makes is committed together in one commit.
    setAutoCommit(connection, false)
    func(this)
    commit(connection)
    setAutoCommit(connection, true)

    endThreadConnection(connection)
}
