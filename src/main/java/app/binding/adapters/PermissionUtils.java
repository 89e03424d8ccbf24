/*
 * Checks and requests the storage and notification runtime permissions, gating each on the Android
 * version. Storage counts as granted on Android 10 (Q) and later, and notifications count as
 * granted before Android 13 (TIRAMISU), so checks on those versions never query the permission
 * manager. A request call starts the system dialog. The answer comes back to the Activity's
 * permission callback with the given request code, where isGranted reads the first entry.
 */
package app.binding.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * <pre>
 * パーミッション処理するためのUTILクラス。
 * </pre>
 */
public class PermissionUtils {

    /**
     * Manifestにてruntimeで確認されるパーミッションが存在しなくてもtrue
     */
    public static boolean hasStoragePermission(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return isPermissionGranted(c, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * ストレージアクセスパーミッションの許可申請ダイアログ(android6.0以上)
     */
    public static void requestStoragePermission(Activity a, int requestCode) {
        // Always sends the request, with no version check, unlike requestNotificationPermission.
        requestPermission(a, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * パーミッションリクエスト時の根拠説明ダイアログの要否関係なく申請ダイアログ上はパーミッションチェックデフォルトで表示
     */
    private static void requestPermission(Activity a, String permission, int requestCode) {
        ActivityCompat.requestPermissions(a, new String[]{permission}, requestCode);
    }

    /**
     * 許可されたか
     * 複数のパーミッションを同時に問い合わせている場合には非対応。
     */
    public static boolean isGranted(int[] grantResults) {
        // Reads only index 0, which matches the single-permission requests sent here. An empty
        // result array gives false.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 以前この機能の許可を問い合わせてきて、拒否しているかどうか。
     * 現在の許可が下りているかは考慮されない。
     * また、この関数が呼ばれるまで以前の許可に対する思想が不明であり、falseになる可能性がある。
     */
    public static boolean shouldShowStoragePermissionRationale(Activity a) {
        return shouldShowRationale(a, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isPermissionGranted(Context c, String permission) {
        return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean shouldShowRationale(Activity a, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(a, permission);
    }

    /**
     * 通知権限が許可されているかを返す（Android13未満は常にtrue）
     */
    public static boolean hasNotificationPermission(Context c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            return isPermissionGranted(c, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Android13以上で、通知権限を求める
     */
    public static void requestNotificationPermission(Activity a, int requestCode) {
        // Below Android 13 this does nothing, so no permission result is delivered for the request
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(a, Manifest.permission.POST_NOTIFICATIONS, requestCode);
        }
    }
}
