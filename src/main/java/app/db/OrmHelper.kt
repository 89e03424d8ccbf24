/*
 * Opens the ORMLite SQLite database file app.db and makes sure every entity class in TABLES has a
 * table. Creation and upgrade share one path: onUpgrade calls onCreate, which walks TABLES in
 * order and creates only the tables that are missing. Tables that already exist are never dropped
 * or altered here, so their rows survive an upgrade, and a class added to TABLES gets its table on
 * the next create or upgrade.
 */
package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumberTable
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignBookTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignListTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignYearTable
import jp.co.brimeren.kodansha.morning.weekly.models.BookTable
import jp.co.brimeren.kodansha.morning.weekly.models.DocumentTable
import jp.co.brimeren.kodansha.morning.weekly.models.PaymentItem
import jp.co.brimeren.kodansha.morning.weekly.models.ad.AdTable
import jp.co.brimeren.kodansha.morning.weekly.models.enquete.Enquete
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReview
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentTable
import jp.co.brimeren.kodansha.morning.weekly.story.document.author.DocumentAuthorTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.StoryTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.FenneNoTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.page.StoryPageTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.status.StoryStatusTable
import jp.co.brimeren.kodansha.morning.weekly.token.Token

/**
 * ORMLite の旧データベース。Room へ移行する前のテーブルと、ORMLite のまま使うテーブルを持つ
 */
class OrmHelper(context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // createTableIfNotExists skips tables that already exist, so running this again, as
        // onUpgrade does, is harmless.
        TABLES.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    override fun onUpgrade(
        database: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // There are no migration steps: whatever oldVersion and newVersion are, the upgrade only
        // adds the missing tables. Going from version 1 to 2, for example, keeps every existing
        // table as it is.
        onCreate(database, connectionSource)
    }

    companion object {
        private const val DATABASE_NAME = "app.db"
        /**
         * Raising this makes the open helper call onUpgrade once on devices that hold an older
         * file.
         */
        private const val DATABASE_VERSION = 1

        /**
         * These are the entity classes handed to ORMLite; a class left out of this list gets no
         * table from this helper.
         */
        private val TABLES = listOf(
            Token::class.java,
            BookTable::class.java,
            DocumentTable::class.java,
            PaymentItem::class.java,
            Enquete::class.java,
            AdTable::class.java,
            BackNumberTable::class.java,
            BookshelfTypeStatus::class.java,
            CampaignTable::class.java,
            CampaignListTable::class.java,
            CampaignYearTable::class.java,
            CampaignBookTable::class.java,
            StoryDocumentTable::class.java,
            DocumentAuthorTable::class.java,
            StoryTable::class.java,
            StoryPageTable::class.java,
            FenneNoTable::class.java,
            StoryStatusTable::class.java,
            jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatusTable::class.java,
            CompetitionReview::class.java,
        )
    }
}
