/*
 * Called when the SDK's exit flow ends; GameActivity finishes itself here.
 */
package com.norlatro.layout.callback;

public interface ExitCallBack {
    void onExit();
}
