package app.observable

import kotlin.reflect.KProperty

/**
 * Contravariant in T so one delegate can serve any owner type.
 */
interface ReadOnlyProperty<in T, out V> {
    /**
     * このプロパティの値を取得します．
     *
     * @param thisRef このプロパティが定義されているオブジェクト
     * @param property このプロパティの[KProperty]
     * @return このプロパティの値
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
