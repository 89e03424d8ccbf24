package jp.co.brimeren.kodansha.morning.weekly.models.ssl;

import com.google.gson.annotations.SerializedName;

import app.progress.ErrorInfo;

public abstract class BaseSsl {

    /**
     * ステータスコード
     */
    @SerializedName("code")
    public int code;

    /**
     * エラー情報
     */
    @SerializedName("error")
    public ErrorInfo error;

    public boolean isSuccess() {
        return true;
    }

    /**
     * Returns the status code exactly as read from the response. It is not derived from error.
     */
    public int getErrorCode() {
        return this.code;
    }

}
