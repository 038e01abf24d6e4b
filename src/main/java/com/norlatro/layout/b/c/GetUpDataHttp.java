/*
 * Checks for a patch on a worker thread. When the reply's version is above fixVersion, it
 * downloads the file at url into files/patch/<version>/MixFixResApk.apk and records that directory
 * and status 3. The data object goes to the callback either way.
 */
package com.norlatro.layout.b.c;

import android.app.Activity;
import android.content.Context;

import com.norlatro.hotupdata.FixSharedPreferences;
import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.net.URL;

/**
 * SDK更新检查：服务器有更新的补丁时下载，下次启动加载
 */
public class GetUpDataHttp {
    private final Context context;

    public GetUpDataHttp(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void request(ActionCallBack callBack, final String sdkVersion, final int fixVersion, final int type) {
        BaseHttp.async(new BaseHttp.Task() {
            @Override
            public Object run() throws Exception {
                JSONObject data = BaseHttp.request("update", BaseHttp.params("sdkVersion", sdkVersion, "fixVersion", String.valueOf(fixVersion), "type", String.valueOf(type)));
                // Example: with fixVersion 2 and a reply version of 3, the file goes into patch/3;
                // an equal version, or a missing one read as 0, skips the download.
                if (data.optInt("version") > fixVersion) {
                    File dir = new File(context.getFilesDir(), "patch" + File.separator + data.optInt("version"));
                    dir.mkdirs();
                    FileUtils.copy(new URL(data.getString("url")).openStream(), dir + File.separator + "MixFixResApk.apk");
                    // Both keys are written only after the copy returns, so a failed download
                    // leaves the earlier patch settings in place.
                    FixSharedPreferences.getInstance(context).saveKey("patch_path_now", dir.getAbsolutePath());
                    FixSharedPreferences.getInstance(context).saveKey("patch_path_updata_status", "3");
                }
                return data;
            }
        }, callBack);
    }
}
