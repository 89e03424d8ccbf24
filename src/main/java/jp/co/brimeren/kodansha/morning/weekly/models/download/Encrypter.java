/*
 * Response model that adds one string, read from the JSON key "data", to BaseSsl.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.download;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl;

/**
 * 暗号製クラス
 *
 */
public class Encrypter extends BaseSsl {
    @SerializedName("data")
    public String data;

}
