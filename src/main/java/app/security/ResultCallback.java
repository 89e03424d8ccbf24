/*
 * Callback that receives an integer result code together with a typed result value.
 */
package app.security;

public interface ResultCallback<T> {
    void onResult(int resultCode, T result);
}
