/*
 * Maps one row of the Enquete table through ORMLite. Only the id and the finished and never_show
 * flags have getters; the other columns are read and written by ORMLite through the fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.enquete;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
@Keep
public class Enquete implements Serializable {
    private static final long serialVersionUID = -1254917757406716700L;

    /**
     * Two pairs of 0/1 int codes; the int columns is_member and enquete_view take any int read
     * from the table unchecked.
     */
    public static final int ENQUETE_IS_MEMBER_ONLY = 1;
    public static final int ENQUETE_IS_MEMBER_NOT_ONLY = 0;
    public static final int ENQUETE_IS_VIEW = 1;
    public static final int ENQUETE_IS_VIEW_NOT = 0;

    /**
     * id = true makes enquete_id the primary key, so a second row with the same id clashes with
     * the first.
     */
    @DatabaseField(id = true)
    private int enquete_id;

    @DatabaseField
    private String enquete_title;

    @DatabaseField
    private String enquete_description;

    /**
     * Start and end dates are kept as raw strings and are not parsed here.
     */
    @DatabaseField
    private String enquete_start_date;

    @DatabaseField
    private int is_member;

    @DatabaseField
    private String enquete_end_date;

    @DatabaseField
    private String enquete_url;

    @DatabaseField
    private int enquete_view;

    @DatabaseField
    private String enquete_image_url;

    /**
     * defaultValue sets the column default in the table schema ORMLite creates.
     */
    @DatabaseField(defaultValue = "false")
    private boolean finished;

    @DatabaseField(defaultValue = "false")
    private boolean never_show;

    public int getEnqueteId() {
        return enquete_id;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isNeverShow() {
        return never_show;
    }
}
