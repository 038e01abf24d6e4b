// Stand-in for the outside toolkit's resource-loader context (com.pudding.resloader): a ContextWrapper.
package com.pudding.resloader;

import android.content.Context;
import android.content.ContextWrapper;

public class ProxyContextImpl extends ContextWrapper {
    public ProxyContextImpl(Context base) {
        super(base);
    }
}
