/*
 * Asks for runtime permissions and reports through ActionCallBack once the answer is known. When
 * the confirm switch is on, an explanatory dialog shown through ScreenManager comes first, and
 * declining it reports without asking the system. The system request has no result hook here, so
 * request watches the app's activity lifecycle and reads the grant state when the requesting
 * activity resumes.
 */
package com.norlatro.layout.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.SDKParams;
import com.norlatro.layout.f.ScreenManager;

/**
 * 运行时权限：全部授予时回调1，否则回调2
 */
public class PermissionUtils {
    public static void requestPermissions(final Activity activity, final String[] permissions, final ActionCallBack callBack, boolean isInit) {
        // With confirmation off, the system request starts right away with no SDK dialog.
        if (!SDKParams.PERMISSION_CONFIRM) {
            request(activity, permissions, callBack);
            return;
        }
        //PermissionConfirm：申请前先确认
        ScreenManager.getInstance().show(new AlertDialog.Builder(activity)
                .setMessage("游戏需要获取设备信息权限，用于账号安全与防沉迷")
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(activity, permissions, callBack);
                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining reports 2 without asking the system for anything.
                        callBack.onActionResult(2, null);
                    }
                }).create(), null);
    }

    /**
     * Returns true only if every permission is granted; an empty array counts as all granted.
     */
    private static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 系统权限框关闭后Activity回到前台，此时读取授权结果
     */
    private static void request(final Activity activity, final String[] permissions, final ActionCallBack callBack) {
        // When everything is already granted, the callback fires synchronously with 1 and no
        // listener is registered, so callers must handle a result that arrives before request
        // returns.
        if (granted(activity, permissions)) {
            callBack.onActionResult(1, null);
            return;
        }
        // The listener is registered before requestPermissions, so the resume that follows the
        // system dialog is not missed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Resumes of other activities are ignored.
                if (resumed != activity) return;
                // Unregistering first makes this fire only once; otherwise every later resume of
                // the same activity would report again.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                callBack.onActionResult(granted(activity, permissions) ? 1 : 2, null);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        // Activity.requestPermissions needs API 23 or higher; request code 1 is never read back,
        // because the result is taken on resume instead.
        activity.requestPermissions(permissions, 1);
    }
}
