/*
 * Holds the fields of a download response, including the base class's code and error. It is
 * Serializable so it can be passed in a Bundle or Intent.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.download;

import java.io.Serializable;

import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl;

/**
 * ダウンロードアイテムクラス
 *
 */
public class Download extends BaseSsl implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String AWSAccessKeyId;
    public String Expires;
    public String Signature;
    public String original_url;

    @Override
    public String toString() {
        // Joins all five fields, printing null for any that are unset.
        return "Download [url=" + url + ", AWSAccessKeyId=" + AWSAccessKeyId + ", Expires=" + Expires
                + ", Signature=" + Signature + ", original_url=" + original_url + "]";
    }
}
