// Stand-in for the outside toolkit's toast style (com.pudding.toast.style): a plain holder.
package com.pudding.toast.style;

import android.content.Context;

public class ToastBlackStyle {
    public ToastBlackStyle(Context context) {
    }
}
