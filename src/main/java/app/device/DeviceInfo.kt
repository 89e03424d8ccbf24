package app.device

import android.content.Context
import jp.co.brimeren.kodansha.morning.weekly.R.bool as BoolRes
import jp.co.brimeren.kodansha.morning.weekly.R.integer as IntRes

/**
 * Every value here is read from resources, so it follows the resource qualifiers chosen for the
 * current device configuration.
 */
object DeviceInfo {
    /**
     * デバイスの種類を示すタイプを返す。
     *
     * @param context [Context]
     * @return デバイスの種類
     */
    @JvmStatic
    fun getDeviceType(context : Context) : Int {
        // The meaning of each returned number is defined by the resource values.
        return context.resources.getInteger(IntRes.device_type)
    }

    /**
     * タブレットでも7インチか10インチかは{DeviceInfo#is10Inch}で識別します。<br></br>
     * スマートフォンの場合はfalseになります。
     *
     * @param context [Context]
     * @return セブンインチでもテンインチでもtrue
     */
    @JvmStatic
    fun isTablet(context : Context) : Boolean {
        return context.resources.getBoolean(BoolRes.isTablet)
    }

    /**
     * タブレットが10インチの場合かどうかをチェックします。
     *
     * @param context [Context]
     * @return テンインチの場合true
     */
    @JvmStatic
    fun is10Inch(context : Context) : Boolean {
        return context.resources.getBoolean(BoolRes.is10Inch)
    }

    /**
     * このデバイスがポートレートのみの場合か。
     *
     * @param context [Context]
     * @return 縦のみの場合true
     */
    @JvmStatic
    fun isPortraitOnly(context : Context) : Boolean {
        // True means only portrait is allowed on this device.
        return context.resources.getBoolean(BoolRes.isPortraitOnly)
    }
}
