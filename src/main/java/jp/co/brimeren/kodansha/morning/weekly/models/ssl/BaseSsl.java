/*
 * Base for JSON response models read by Gson. code and error are filled from the keys "code" and
 * "error", and getErrorCode returns the stored code.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ssl;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.api.ApiError;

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
    public ApiError.Error error;

    public boolean isSuccess() {
        return true;
    }

    public int getErrorCode() {
        return this.code;
    }

}
