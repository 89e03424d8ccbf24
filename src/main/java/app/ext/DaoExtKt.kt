package app.ext

import com.j256.ormlite.dao.Dao

fun <T> Dao<T, Long>.runInTransaction(func: (Dao<T, Long>) -> Unit) {
    val connection = startThreadConnection()

    // Auto-commit is off so every write func makes is committed together in one commit.
    setAutoCommit(connection, false)
    try {
        func(this)
        commit(connection)
    } catch (e: Exception) {
        // A failed func leaves none of its writes behind.
        rollBack(connection)
        throw e
    } finally {
        setAutoCommit(connection, true)
        endThreadConnection(connection)
    }
}
