/*
 * Empty final class with no fields or methods, so it holds no state and runs no code.
 */
package jp.co.brimeren.appinfo.fragments;

public final class UnusedFragmentHolderB {
}
