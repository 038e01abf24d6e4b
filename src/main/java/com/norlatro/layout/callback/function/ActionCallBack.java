/*
 * Gets request results on the main thread: code 1 with the result object, or 2 with the exception
 * message as text.
 */
package com.norlatro.layout.callback.function;

public interface ActionCallBack {
    void onActionResult(int resultCode, Object result);
}
