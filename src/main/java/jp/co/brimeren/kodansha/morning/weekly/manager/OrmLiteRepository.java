/*
 * Base for repositories that run ORMLite DAO operations on Long-keyed tables, turning each
 * SQLException into a Timber log plus a fallback result instead of a thrown exception. Subclasses
 * first obtain a DAO with getDao and pass it to the write helpers, which report success as a
 * boolean, or to the select helpers, which return an empty list or null on failure.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import android.content.Context;

import timber.log.Timber;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import app.db.OrmHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ormliteのdaoをつかったdbのロジックをまとめたところ
 */
public abstract class OrmLiteRepository {

    /**
     * Context handed to OpenHelperManager on each getDao call.
     */
    private final Context mContext;

    public OrmLiteRepository(Context context) {
        mContext = context;
    }

    /**
     * DAO取得
     *
     * @param clazz ormオブジェクト
     * @return dao ormのdaoオブジェクト
     */
    protected <T> Dao<T, Long> getDao(Class<T> clazz) {
        // Stays null if the helper throws, so callers get null rather than an exception and must
        // check it before use.
        Dao<T, Long> dao = null;
        OrmHelper ormHelper;
        try {
            ormHelper = OpenHelperManager.getHelper(mContext, OrmHelper.class);
            dao = ormHelper.getDao(clazz);
        } catch (SQLException e) {
            Timber.e(e, "DAO get failed");
        }
        return dao;
    }

    protected <T> boolean create(Dao<T, Long> dao, T object) {
        try {
            dao.create(object);
        } catch (SQLException e) {
            Timber.e(e, "Create failed");
            return false;
        }
        // True only when dao.create returned without SQLException; the other write helpers follow
        // the same pattern.
        return true;
    }

    protected <T> boolean createOrUpdate(Dao<T, Long> dao, T object) {
        try {
            dao.createOrUpdate(object);
        } catch (SQLException e) {
            Timber.e(e, "Create or Update failed");
            return false;
        }
        return true;
    }

    protected <T> boolean delete(Dao<T, Long> dao, T object) {
        try {
            dao.delete(object);
        } catch (SQLException e) {
            Timber.e(e, "Delete failed");
            return false;
        }
        return true;
    }

    protected <T> boolean delete(Dao<T, Long> dao, Collection<T> objects) {
        try {
            dao.delete(objects);
        } catch (SQLException e) {
            Timber.e(e, "Delete failed");
            return false;
        }
        return true;
    }

    protected <T> boolean deleteAll(Dao<T, Long> dao) {
        try {
            // Deletes every row through an unfiltered DeleteBuilder.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            Timber.e(e, "Delete failed");
            return false;
        }
        return true;
    }

    protected <T> boolean delete(Dao<T, Long> dao, long id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            Timber.e(e, "Delete failed");
            return false;
        }
        return true;
    }

    protected <T> List<T> selectAll(Dao<T, Long> dao) {
        // Starts as an empty list so a failed query returns empty rather than null.
        List<T> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            Timber.e(e, "Select failed");
        }

        return list;
    }

    protected <T> T selectFromId(Dao<T, Long> dao, long id) {
        // Null both when no row has the id and when the query fails, so the two cases look alike
        // to callers.
        T value = null;
        try {
            value = dao.queryForId(id);
        } catch (SQLException e) {
            Timber.e(e, "Select failed: %d", id);
        }
        return value;
    }

    /**
     * コースIDをもとに1件取り出す
     *
     * @param dao      dao
     * @param courseId コースID
     * @return 該当する1件
     */
    protected <T> T selectFromCourseId(Dao<T, Long> dao, int courseId) {
        T value = null;

        try {
            // Needs a column literally named course_id; queryForFirst returns the first matching
            // row or null, so any further matches are ignored.
            value = dao.queryBuilder().where().eq("course_id", courseId).queryForFirst();

        } catch (SQLException e) {
            Timber.e(e, "Select failed: %d", courseId);
        }
        return value;
    }

}
