/*
 * Empty holder class named after AppInfoModule, with no fields, methods or constructors of its
 * own.
 */
package jp.co.brimeren.appinfo.di;

public final class HiltWrapper_AppInfoModule {
}
