/*
 * Fetches the AES key and IV from the aes path on a worker thread and stores them through
 * StringTable, which also saves them in preferences. It then runs AESParams.init again so that
 * later requests use the new values.
 */
package com.norlatro.layout.b.a;

import android.app.Activity;
import android.content.Context;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.d.AESParams;
import com.norlatro.layout.d.StringTable;

import org.json.JSONObject;

/**
 * AES参数请求：保存服务器下发的值并重新初始化AES参数
 */
public class AESDataHttp {
    private final Context context;

    public AESDataHttp(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void request(ActionCallBack callBack) {
        BaseHttp.async(new BaseHttp.Task() {
            @Override
            public Object run() throws Exception {
                JSONObject data = BaseHttp.request("aes", null);
                // The aes request itself still goes out under the old AES state; getString throws
                // when key or iv is missing, which async reports as code 2.
                StringTable.getInstance().put(context, "String_VKEY_General", data.getString("key"));
                StringTable.getInstance().put(context, "String_VIPARA_General", data.getString("iv"));
                AESParams.init(context);
                return data;
            }
        }, callBack);
    }
}
