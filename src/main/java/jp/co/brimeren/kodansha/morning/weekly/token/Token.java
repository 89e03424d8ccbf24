/*
 * Maps one row of the ORMLite table named token to an object. Each column name is kept in a public
 * constant that the field annotations also use. @Keep protects the class from code shrinking,
 * since ORMLite reads these fields by reflection.
 */
package jp.co.brimeren.kodansha.morning.weekly.token;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * トークン
 */
@DatabaseTable(tableName = "token")
@Keep
public class Token {
    public static final String COLUMN_TOKEN_ID = "token_id";
    public static final String COLUMN_ACCESS_TOKEN = "access_token";
    public static final String COLUMN_REFRESH_TOKEN = "refresh_token";
    public static final String COLUMN_EXPIRES_IN = "expires_in";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    public static final int TOKEN_WEB = 1;
    public static final int TOKEN_APP = 2;

    /**
     * id = true makes token_id the primary key, so there is one row per tokenId value.
     */
    @DatabaseField(columnName = COLUMN_TOKEN_ID, id = true)
    public int tokenId;

    @DatabaseField(columnName = COLUMN_ACCESS_TOKEN)
    public String accessToken;

    @DatabaseField(columnName = COLUMN_REFRESH_TOKEN)
    public String refreshToken;

    @DatabaseField(columnName = COLUMN_EXPIRES_IN)
    public long expiresIn;

    @DatabaseField(columnName = COLUMN_KEY)
    public String key;

    /**
     * The field name differs from its column, update_time, so queries must use the
     * COLUMN_UPDATE_TIME constant.
     */
    @DatabaseField(columnName = COLUMN_UPDATE_TIME)
    public long updatedTime;
}
