/*
 * Static helpers that format dates with a pattern, turn asset or page URLs into relative paths and
 * base URLs, and read the current screen orientation. dateToStr shares one SimpleDateFormat across
 * all calls and sets its pattern on each call. The URL helpers work only on Uri path segments and
 * ignore any host.
 */
package jp.co.brimeren.appinfo.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utils {

    public static final String DATE_FORMAT_JAPANESE = "yyyy'年'MM'月'dd'日' HH'時'mm'分'";

    public static final String DATE_FORMAT_yyyyMMddHHmmssSS = "yyyyMMddHHmmssSS";

    /**
     * Shared by every dateToStr call; it keeps whatever pattern the last call applied, which is
     * why dateToStr sets the pattern every time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat();

    public static String dateToStr(Date date, String format) {
        // A null or empty format falls back to DATE_FORMAT_yyyyMMddHHmmssSS, a digits-only stamp.
        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT_yyyyMMddHHmmssSS;
        }
        dateFormat.applyPattern(format);
        return dateFormat.format(date);
    }


    /**
     * Url from android_asset
     *
     * @param url local file url
     * @return asset file path
     */
    public static String getAssetFilePath(String url) {
        List<String> paths = Uri.parse(url).getPathSegments();
        List<String> validPaths = new ArrayList<>();
        for (String path : paths) {
            // Empty segments and every "android_asset" segment are dropped. For example, the
            // segments android_asset, html and index.html join to "html/index.html".
            if (!TextUtils.isEmpty(path) && !"android_asset".equals(path)) {
                validPaths.add(path);
            }
        }
        return TextUtils.join("/", validPaths.toArray());
    }

    public static String getBaseURL(String url) {
        Uri uri = Uri.parse(url);
        StringBuilder builder = new StringBuilder();
        builder.append(uri.getScheme()).append(":///");
        List<String> paths = uri.getPathSegments();
        int size = paths.size();
        for (int i = 0; i < size - 1; i++) {
            builder.append(paths.get(i)).append("/");
        }
        return builder.toString();
    }

    /**
     * Whether the screen is in landscape orientation
     *
     * @param context current context
     * @return true if is landscape orientation
     */
    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return Configuration.ORIENTATION_LANDSCAPE == orientation;
    }

    private Utils() {
    }

}
