/*
 * Static entry points of a game SDK that a host app drives in a fixed order: onAppCreate at
 * application start, auth from an activity, then login, pay, role and event reports,
 * onPause/onResume, logoutAccount and exit. onAppCreate starts a worker that unpacks the resource
 * package and initialises AES parameters. The package comes from a hot-fix patch whose status is
 * 3, or else from the bundled asset. The worker records progress in the INIT_STATE preference and
 * announces "success" or "fail" through InitStateObservable. auth waits on, reuses or repeats that
 * work, then maps ChannelKey to channel flags, reads NorlaTroConfig.ini, settles IDs and the saved
 * introduction values, and chains requests: common config, update check, server time, privacy
 * dialog, permissions and finally callAuthSuccess. All state lives in static fields shared by
 * every call: isInited gates login, the clock offset from getNowTime feeds getNewTime, and the
 * activities remembered by auth, login and exit back getContext.
 */
package com.norlatro.layout.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.pudding.PUDApi;
import com.pudding.log.Logger;
import com.pudding.resloader.ProxyContextImpl;
import com.pudding.toast.ToastUtils;
import com.pudding.toast.style.ToastBlackStyle;
import com.norlatro.hotupdata.FixSharedPreferences;
import com.norlatro.layout.a.KsApiCollectImpl;
import com.norlatro.layout.b.SubmitActiveInfoHttp;
import com.norlatro.layout.b.SubmitEventInfoHttp;
import com.norlatro.layout.b.SubmitRoleInfoToActiveHttp;
import com.norlatro.layout.b.a.AESDataHttp;
import com.norlatro.layout.b.a.SubmitRoleInfoHttp;
import com.norlatro.layout.b.c.GetAllInterfaceHttp;
import com.norlatro.layout.b.c.GetNowTimeHttp;
import com.norlatro.layout.b.c.GetUpDataHttp;
import com.norlatro.layout.base.SDKException;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.c.CrashHandler;
import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.callback.ExitCallBack;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.LogoutAccountCallBack;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.ChannelConstants;
import com.norlatro.layout.constant.FixVersionConstants;
import com.norlatro.layout.constant.ResConstants;
import com.norlatro.layout.constant.SDKConstants;
import com.norlatro.layout.constant.SDKParams;
import com.norlatro.layout.d.AESParams;
import com.norlatro.layout.d.SDKSharedPreferences;
import com.norlatro.layout.d.ServiceCenterData;
import com.norlatro.layout.d.SessionManager;
import com.norlatro.layout.d.StringTable;
import com.norlatro.layout.f.CallBackManager;
import com.norlatro.layout.f.FloatViewManager;
import com.norlatro.layout.f.FlowManager;
import com.norlatro.layout.f.RequestManager;
import com.norlatro.layout.f.ScreenManager;
import com.norlatro.layout.receiver.HomeListenerReceiver;
import com.norlatro.layout.receiver.SystemTimerReceiver;
import com.norlatro.layout.util.DeviceUtils;
import com.norlatro.layout.util.FileUtils;
import com.norlatro.layout.util.MD5Utils;
import com.norlatro.layout.util.PermissionUtils;
import com.norlatro.layout.util.ReportSharedPreferences;
import com.norlatro.layout.util.ZipUtils;
import com.norlatro.layout.util.c.InitStateObservable;
import com.norlatro.messagecollect.CollectManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Every member is static, so values written by one call (channel flags, remembered activities, the
 * clock offset) stay for the rest of the process and are seen by every later caller.
 */
public class MixSDK {
    /**
     * Assigned only in onAppCreate; initPermissionFailinitConstants reads the app version from it,
     * so onAppCreate has to run before auth reaches the permission step.
     */
    public static Application localApplication;//这是application
    /**
     * Becomes true only in callAuthSuccess and is set back to false on the auth failure paths;
     * internalLogin refuses to open any login page while it is false.
     */
    private static boolean isInited;
    /**
     * floatTime is the absolute gap in milliseconds between device time and server time, with its
     * direction kept in floatTimeType; lastRoleSubmitTime is the device time of the last role
     * submission that passed the throttle.
     */
    private static long floatTime, lastRoleSubmitTime;
    /**
     * 1 means the device clock is slow, 2 fast, 3 equal; it stays 0 until getNowTime succeeds, and
     * getNewTime treats 0 like 3.
     */
    private static int floatTimeType;
    /**
     * Kept so getContext can fall back through login, exit and auth activities; the exit and auth
     * getters drop an activity once it is finishing, the login getter does not.
     */
    private static Activity mLoginActivity, mAuthActivity, mExitActivity;
    private static Context mApplicationContext;
    /**
     * Set only while auth waits for an init run already in progress; auth's result callback
     * deletes and clears it so a later state broadcast cannot start another run for an auth that
     * has finished.
     */
    private static Observer applicationObserver;
    /**
     * Only the accessors below and logoutAccount touch this flag here; logout resets it to false
     * along with the rest of the session.
     */
    private static boolean isRequestFloatPermission;
    public static boolean isIsRequestFloatPermission() {
        return isRequestFloatPermission;
    }
    public static void setIsRequestFloatPermission(boolean isRequestFloatPermission) {
        MixSDK.isRequestFloatPermission = isRequestFloatPermission;
    }

    /**
     * 初始化成功回调
     */
    private static void callAuthSuccess() {
        // The flag is set before the host callback runs, so a host that calls login from inside
        // onAuthSuccess already passes the isInited check.
        isInited = true;
        if (CallBackManager.getInstance().getAuthCallBack() != null) {
            CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }
        //激活信息上报
        if (ReportSharedPreferences.getInstance(mApplicationContext).loadBooleanKey("NEED_ACTIVE_INFO", true)) {
            new SubmitActiveInfoHttp(mAuthActivity).submit();
            ReportSharedPreferences.getInstance(mApplicationContext).saveBooleanKey("NEED_ACTIVE_INFO", false);
        }
    }

    /**
     * 初始化失败回调
     */
    private static void callAuthFailed() {
        // Only the host callback is notified here; isInited is left unchanged, while the failure
        // paths inside auth set it to false themselves.
        if (CallBackManager.getInstance().getAuthCallBack() != null) {
            CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
        }
    }

    /**
     * 如果存在热更新资源包并且处于修复成功的状态，则返回热更新资源包地址，反之返回null
     */
    private static String getFixResDir(Context context) {
        // Both values come from FixSharedPreferences; the patch package is used only when the
        // status parses to 3 and MixFixResApk.apk exists in the stored directory. Example: path
        // ".../patch" with status "3" and the file present gives ".../patch/MixFixResApk.apk";
        // status "2" gives null.
        try {
            String path = FixSharedPreferences.getInstance(context).loadKey("patch_path_now");
            if (TextUtils.isEmpty(path)) return null;
            // A null or non-numeric status makes parseInt throw, and the catch below turns that
            // into null, so callers fall back to the bundled asset package.
            int fixVersionStatus = Integer.parseInt(FixSharedPreferences.getInstance(context).loadKey("patch_path_updata_status"));
            if (new File(path + File.separator + "MixFixResApk.apk").exists() && fixVersionStatus == 3) {
                return path + File.separator + "MixFixResApk.apk";
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化资源包
     */
    private static void initResourceApk(Context context, String fileResPath) throws SDKException {
        //热更新的资源包不存在 ，处理策略为：应用assets下的资源包进行资源加载
        try {
            // Without a patch path the bundled asset is used; a copy already in the files dir is
            // refreshed only when its MD5 differs from the fixed digest, and a matching copy is
            // left as is with no unzip, on the assumption that RES_DIR already holds its contents.
            if (TextUtils.isEmpty(fileResPath)) {
                // resPath is the same files-dir location auth hands to PUDApi.initResLoader, and
                // the digest below is the same literal auth passes there, so replacing the bundled
                // asset means updating both places together.
                String resPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.FILES_RES_APK;
                File res = new File(resPath);
                if (res.exists()) {
                    String md5 = MD5Utils.getMd5ByFile(res);
                    //检查已保存资源包的MD5是否与内置资源包一致，不一致则重新释放资源包
                    if (!md5.equals("39b0af91edb0634c46355751d14fcb71")) {
                        //先删除不一致的资源apk
                        res.delete();
                        // Copy first, then unzip from the copied file into RES_DIR; a failure in
                        // either step throws and is rewrapped as SDKException by the outer catch.
                        FileUtils.copyAssetFile(context, ResConstants.ASSETS_RES_APK, resPath);
                        ZipUtils.unzip(resPath, context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_DIR);
                    }
                } else {
                    FileUtils.copyAssetFile(context, ResConstants.ASSETS_RES_APK, resPath);
                    ZipUtils.unzip(resPath, context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_DIR);
                }
            } else {
                // With a patch path, the patch replaces the stored package only when the two MD5
                // values differ; equal digests mean the patch was applied by an earlier run and
                // nothing is copied or unzipped.
                File fileRes = new File(fileResPath);
                // A path that is not an existing regular file, such as a directory, fails
                // initialisation rather than falling back to the asset package.
                if (fileRes.isFile() && fileRes.exists()) {
                    String resPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.FILES_RES_APK;
                    File res = new File(resPath);
                    if (res.exists()) {
                        String patchMd5 = MD5Utils.getMd5ByFile(fileRes);
                        String resMd5 = MD5Utils.getMd5ByFile(res);
                        //检查patch的资源md5是否和目前保存的资源包md5一致，如果一致说明升级已经生效了，如果不一致则证明需要进行升级
                        if (!patchMd5.equals(resMd5)) {
                            //先删除旧的资源apk
                            res.delete();
                            FileUtils.copyFile(context, fileResPath, resPath);
                            // The unzip reads the patch file itself rather than the copy just
                            // made; both hold the same bytes after copyFile succeeds.
                            ZipUtils.unzip(fileResPath, context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_DIR);
                        }
                    } else {
                        FileUtils.copyFile(context, fileResPath, resPath);
                        ZipUtils.unzip(fileResPath, context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_DIR);
                    }
                } else {
                    throw new SDKException(0, "(MixSDK)资源包初始化异常");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every failure, including the SDKException thrown just above, leaves as an
            // SDKException with code 0, the only type the init runners catch.
            throw new SDKException(0, "(MixSDK)资源包初始化异常");
        }
    }

    /**
     * 初始化主界面监听受广播
     */
    private static void initHomeListener(Context context) {
        // Registration is skipped when HomeListenerReceiver.getInstance() already returns a
        // receiver; the receiver is bound to the application context so it outlives the auth
        // activity, and from API 26 the overload taking an export flag is used.
        if (HomeListenerReceiver.getInstance() == null) {
            HomeListenerReceiver homeListenerReceiver = HomeListenerReceiver.newInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("initHomeListener", "initHomeListener");
                context.getApplicationContext().registerReceiver(homeListenerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(homeListenerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
    }

    /**
     * Fills the device fields of SDKParams after the permission step, whether or not permissions
     * were granted; each field from SIMULATOR on sits in its own try, so one failing lookup resets
     * only that field to its fixed fallback and the others still run.
     */
    private static void initPermissionFailinitConstants(final Activity mContext) {
        SDKParams.APP_VERSION = DeviceUtils.getVersionName(localApplication);
        DeviceUtils.getVersionCode(localApplication);
        SDKParams.IMEI = DeviceUtils.getIMEI(mContext);
        try {
            SDKParams.SIMULATOR = PUDApi.isSimulator(mContext.getBaseContext()) ? 1 : 0;
        } catch (Exception ex) {
            SDKParams.SIMULATOR = 0;
        }
        try {
            SDKParams.MODEL = DeviceUtils.getModel();
        } catch (Exception ex) {
            SDKParams.MODEL = "default";
        }
        try {
            // PHONE is read only with READ_PHONE_STATE granted; any denial or error stores the fixed
            // placeholder.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SDKParams.PHONE = DeviceUtils.getPhoneNumber(mContext.getApplicationContext());
            } else {
                SDKParams.PHONE = "00000000000";
            }
        } catch (Exception ex) {
            SDKParams.PHONE = "00000000000";
        }
        try {
            SDKParams.LANGUAGE = DeviceUtils.getLanguage(mContext.getApplicationContext());
        } catch (Exception ex) {
            SDKParams.LANGUAGE = "zh";
        }
    }

    /**
     * 获取权限
     */
    private static void initPermission(final Activity mContext) {
        // The permission prompt is shown once per install, because PERMISSION_ASKED is saved
        // before the request, and never while isKWaiCollect() or isJuLiangCollect() is true; in
        // every other case the device fields are read straight away. Both branches end in the same
        // steps, so on the first run auth success waits for the user's answer.
        if (!SDKSharedPreferences.getInstance(mContext.getBaseContext()).loadBooleanKey(SDKSharedPreferences.PERMISSION_ASKED, false) && !CollectManager.getInstance().isKWaiCollect() && !CollectManager.getInstance().isJuLiangCollect()) {
            SDKSharedPreferences.getInstance(mContext.getBaseContext()).saveBooleanKey(SDKSharedPreferences.PERMISSION_ASKED, true);
            String[] perms;
            // From API 33 only READ_PHONE_STATE is requested; on older devices, or with a target
            // below 23, WRITE_EXTERNAL_STORAGE is requested as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.getApplicationInfo().targetSdkVersion >= 23) {
                if (Build.VERSION.SDK_INT >= 33) {
                    perms = new String[]{Manifest.permission.READ_PHONE_STATE};
                } else {
                    perms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
            } else {
                perms = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            PermissionUtils.requestPermissions(mContext, perms, new ActionCallBack() {
                @Override
                public void onActionResult(int resultCode, Object result) {
                    // resultCode is not checked, so a denied request still completes auth; the
                    // getters below then work with whatever access was granted.
                    initPermissionFailinitConstants(mContext);
                    SDKParams.MAC = DeviceUtils.getMac(mContext);
                    SDKParams.ANDROID_ID = DeviceUtils.getAndroidId(mContext);
                    // INTRODUCTION is assigned earlier in auth, from the caller's or the stored
                    // Introduction, so this must run after that step.
                    CollectManager.getInstance().initColloctor(mContext, SDKParams.INTRODUCTION);
                    //激活曝光
                    CollectManager.getInstance().onAppActive(mContext);
                    //启动时长统计
                    CollectManager.getInstance().onTimeCollectStart(mContext);
                    callAuthSuccess();
                }
            }, true);
        } else {
            initPermissionFailinitConstants(mContext);
            SDKParams.MAC = DeviceUtils.getMac(mContext);
            SDKParams.ANDROID_ID = DeviceUtils.getAndroidId(mContext);
            CollectManager.getInstance().initColloctor(mContext, SDKParams.INTRODUCTION);
            //激活曝光
            CollectManager.getInstance().onAppActive(mContext);
            //启动时长统计
            CollectManager.getInstance().onTimeCollectStart(mContext);
            callAuthSuccess();
        }
    }

    /**
     * 请求通用配置信息
     */
    private static void getAllInterface(final Activity mContext) {
        // Second link of the auth chain: result code 1 moves on to the update check, and any other
        // code ends the chain with callAuthFailed.
        GetAllInterfaceHttp getAllInterfaceHttp = new GetAllInterfaceHttp(mContext);
        getAllInterfaceHttp.request(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object result) {
                if (resultCode == 1) {
                    getHotUpdata(mContext);
                } else {
                    callAuthFailed();
                }
            }
        });
    }

    /**
     * 请求AES数据
     */
    private static void getSuperAESData(final Activity mContext) {
        // The request is made only when the string table entry still equals "default", and its
        // callback does nothing, so the auth chain never depends on its outcome; an exception, for
        // example from a StringTable not yet set up, is only printed.
        try {
            if ("default".equals(StringTable.getInstance().getString("String_VIPARA_General"))) {
                AESDataHttp aesDataHttp = new AESDataHttp(mContext);
                aesDataHttp.request(new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object result) {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求SDK更新
     */
    private static void getHotUpdata(final Activity mContext) {
        // The literal "4.0" is the same value getSDKVersion returns, and the patch version is the
        // one getFixSDKVersion reports.
        GetUpDataHttp getUpDataHttp = new GetUpDataHttp(mContext);
        getUpDataHttp.request(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object result) {
                //不论SDK请求是否成功，直接调取获取服务器时间的接口
                getNowTime(mContext);
            }
        }, "4.0", FixVersionConstants.SDK_VERSION, 1);
    }

    /**
     * 获取北京时间
     */
    private static void getNowTime(final Activity mContext) {
        // Last network link before the privacy dialog; only a code-1 result with a non-null time
        // string that parses continues the chain, and every other outcome calls callAuthFailed.
        GetNowTimeHttp getNowTimeHttp = new GetNowTimeHttp(mContext);
        getNowTimeHttp.request(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object result) {
                try {
                    if (resultCode == 1) {
                        // The result is stored in SessionManager even when it is null, before the
                        // null check below.
                        NowTimeInfo bean = (NowTimeInfo) result;
                        SessionManager.setNowTimeInfo(bean);
                        if (bean != null && bean.getNowTime() != null) {
                            // Server time is Beijing time, parsed in GMT+8 like the device time
                            // below; a parse failure or null date fails init.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                            format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                            Date date = format.parse(bean.getNowTime());
                            if (date == null) {
                                callAuthFailed();
                                return;
                            }
                            // Both sides are epoch milliseconds from GMT+8 text, so the
                            // subtraction below gives the pure clock gap.
                            long timeNet = date.getTime();
                            @SuppressLint("SimpleDateFormat")
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                            Date currDate = new Date(System.currentTimeMillis());
                            String currDateStr = simpleDateFormat.format(currDate);
                            // Formatting the device time to whole seconds and parsing it back
                            // drops the milliseconds, so both values share second precision; a
                            // device clock that agrees to the second yields type 3 rather than a
                            // gap of a few hundred milliseconds.
                            long timeNative = simpleDateFormat.parse(currDateStr).getTime();
                            // Example: server time parses to T and the device gives T+5000, so
                            // type 2 with floatTime 5000; at T-3000 it becomes type 1 with
                            // floatTime 3000.
                            if (timeNative > timeNet) {
                                //系统时间是快的
                                floatTimeType = 2;
                                floatTime = timeNative - timeNet;
                            } else if (timeNet > timeNative) {
                                //系统时间是慢的
                                floatTimeType = 1;
                                floatTime = timeNet - timeNative;
                            } else {
                                floatTimeType = 3;
                                floatTime = 0;
                            }
                            // The privacy step is reached only after the clock offset is stored,
                            // so getNewTime is already calibrated during consent and permissions.
                            showPersonalInfoDialog(mContext);
                        } else {
                            callAuthFailed();
                            return;
                        }
                    } else {
                        callAuthFailed();
                        return;
                    }
                } catch (ParseException e) {
                    callAuthFailed();
                    return;
                }
            }
        });
    }

    /**
     * The offset is fixed when getNowTime runs; later changes to the device clock are not tracked.
     * Example: type 1 with floatTime 3000 and a device time of 1000000 returns 1003000, type 2
     * would return 997000.
     */
    public static long getNewTime() {
        try {
            long nativeTime = System.currentTimeMillis();
            if (floatTimeType == 1) {
                //系统时间是慢的  ，那就通过系统CurrentTimeMillis函数获取到时间再加上误差就是正确时间
                return nativeTime + floatTime;
            } else if (floatTimeType == 2) {
                //系统时间是快的  ，那就通过系统CurrentTimeMillis函数获取到时间再减上误差就是正确时间
                return nativeTime - floatTime;
            } else {
                //没有误差或未校准时，直接返回系统时间
                return nativeTime;
            }
        } catch (Exception ex) {
            return System.currentTimeMillis();
        }
    }

    /**
     * 显示个人信息隐私政策对话框
     */
    private static void showPersonalInfoDialog(final Activity mContext) {
        // The dialog is skipped once consent was stored or when CLOSE_PERSONAL_INFO is set. It
        // comes from ClosePersonalInfo and defaults to true if the config file cannot be read.
        if (SDKSharedPreferences.getInstance(mContext).loadBooleanKey(SDKSharedPreferences.PRIVACY_AGREED, false) || SDKParams.CLOSE_PERSONAL_INFO) {
            initPermission(mContext);//获权
        } else {
            // A result of 1 means consent: it is stored and the permission step follows; any other
            // code stores false, so the dialog appears again on the next auth.
            FlowManager.getInstance().showPrivacyDialog(mContext, new ActionCallBack() {
                @Override
                public void onActionResult(int resultCode, Object result) {
                    if (resultCode == 1) {
                        SDKSharedPreferences.getInstance(mContext).saveBooleanKey(SDKSharedPreferences.PRIVACY_AGREED, true);
                        initPermission(mContext);//获权
                    } else {
                        SDKSharedPreferences.getInstance(mContext).saveBooleanKey(SDKSharedPreferences.PRIVACY_AGREED, false);
                        // With an exit callback registered, declining only reports onExit; without
                        // one, the config flag below chooses between failing auth and ending the
                        // process.
                        if (CallBackManager.getInstance().getExitCallBack() != null) {
                            CallBackManager.getInstance().getExitCallBack().onExit();
                        } else {
                            // Stays false when the config file cannot be read or lacks the key,
                            // since String.valueOf(null) gives "null", which parses as false; in
                            // those cases declining kills the process.
                            boolean guideDisagreeCallAuthFailed = false;
                            try {
                                Properties properties = new Properties();
                                InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                properties.load(inputStream);
                                guideDisagreeCallAuthFailed = Boolean.parseBoolean(String.valueOf(properties.get("GuideDisagreeCallAuthFailed")));
                                inputStream.close();
                            } catch (Exception ex) {

                            }
                            if (guideDisagreeCallAuthFailed) {
                                //设置开关 -> 引导不同意 -> callAuthFailed()回调SDK初始化失败
                                callAuthFailed();
                            } else {
                                //否则走默认逻辑  引导不同意 -> 直接退出APP
                                android.os.Process.killProcess(android.os.Process.myPid());    //结束当前进程
                                System.exit(0);   //返回值为0代表正常退出
                            }


                        }
                    }
                }
            });
        }
    }

    /**
     * 处理差分包资源和AES参数初始化逻辑  这里涉及到统一初始化资源和AES请求操作
     */
    private static void initResourceApkAndInitAESParamsHandle(final Activity mContext, final ActionCallBack mCallBack) {
        // State values outside 0 to 3 match no branch below, so mCallBack is then never called and
        // auth does not finish.
        int code = SDKSharedPreferences.getInstance(mContext.getBaseContext()).loadIntKey(SDKSharedPreferences.INIT_STATE, 0);
        // Init state is shared with onAppCreate: 0 not started, 1 running, 2 done, 3 failed. Only
        // 0 and 3 start a fresh run here; 1 waits for the running init to report, and 2
        // continues straight away.
        if (code == 0) {//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
            //还没初始化就进行初始化吧
            initResourceApkAndInitAESParams(mContext, mCallBack);
        } else if (code == 1) {//初始化中  等着  和前面的判断一样
            // The observer removes itself on the first String it receives; "success" reports
            // success, while any other value starts a fresh run instead of reporting failure, so
            // only that fresh run can report 2.
            applicationObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    if (arg instanceof String) {
                        o.deleteObserver(this);
                        String state = (String) arg;
                        if ("success".equals(state)) {//初始化完成
                            // This call happens on the thread that delivers the notification
                            // rather than being posted to the UI thread; auth's callback posts its
                            // final requests with runOnUiThread itself.
                            mCallBack.onActionResult(1, "");
                        } else {//初始化失败
                            initResourceApkAndInitAESParams(mContext, mCallBack);
                        }
                    }
                }
            };
            InitStateObservable.getInstance().addObserver(applicationObserver);
        } else if (code == 2) {//初始化完成  直接进入其他逻辑
            mCallBack.onActionResult(1, "");
        } else if (code == 3) {//初始化失败  和前面的判断一样
            initResourceApkAndInitAESParams(mContext, mCallBack);
        }
    }

    /**
     * Runs off the UI thread and writes state 1, then 2 or 3, and tells an auth waiting at state 1.
     * The callback always reaches the UI thread with 1 on success or 2 on failure. Only
     * SDKException is caught, and initResourceApk turns every error into SDKException.
     */
    private static void initResourceApkAndInitAESParams(final Activity mContext, final ActionCallBack mCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SDKSharedPreferences.getInstance(mContext.getBaseContext()).saveIntKey(SDKSharedPreferences.INIT_STATE, 1);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                    // Unlike onAppCreate, this run does not call StringTable.init, so it relies on
                    // the table set up at application start.
                    String fixFile = getFixResDir(mContext);//fixFile存在时走加载热更的资源  否则走自带的Assets资源
                    initResourceApk(mContext, fixFile);//初始化资源包
                    // AES parameters are set up only after the resources are in place; a failure
                    // in either step skips the state 2 write and goes to the catch.
                    AESParams.init(mContext);//初始化AES参数
                    SDKSharedPreferences.getInstance(mContext.getBaseContext()).saveIntKey(SDKSharedPreferences.INIT_STATE, 2);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                    InitStateObservable.getInstance().notifyState("success");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onActionResult(1, "");
                        }
                    });
                } catch (SDKException ex) {
                    SDKSharedPreferences.getInstance(mContext.getBaseContext()).saveIntKey(SDKSharedPreferences.INIT_STATE, 3);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                    InitStateObservable.getInstance().notifyState("fail");
                    ex.printStackTrace();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onActionResult(2, "");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 判断是否进行了登录操作
     */
    public static boolean isLogin() {
        // The session source depends on IS_JH_CHANNEL: SessionManager.getJHUserInfo() when it is
        // set, otherwise SessionManager.getUserInfo(). Any exception means not logged in.
        try {
            if (SDKConstants.IS_JH_CHANNEL) {
                return SessionManager.getJHUserInfo() != null;
            } else {
                return SessionManager.getUserInfo() != null;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 判断是否进行了SDK初始化
     */
    public static boolean isInited() {
        try {
            return isInited;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 得到修复版本号
     */
    public static String getFixSDKVersion() {
        try {
            return String.valueOf(FixVersionConstants.SDK_VERSION);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 得到用户信息
     */
    public static UserInfo getUserInfo() {
        try {
            // Returns a new UserInfo wrapper on each call, or null when the source chosen by
            // IS_JH_CHANNEL holds no session.
            if (SDKConstants.IS_JH_CHANNEL) {
                if (SessionManager.getJHUserInfo() == null) return null;
            } else {
                if (SessionManager.getUserInfo() == null) return null;
            }
            if (SDKConstants.IS_JH_CHANNEL) {
                if (SessionManager.getJHUserInfo() != null) {
                    return new UserInfo(SessionManager.getJHUserInfo(), false);
                } else {
                    return null;
                }
            } else {
                if (SessionManager.getUserInfo() != null) {
                    return new UserInfo(SessionManager.getUserInfo(), false);
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 注册账号注销回调接口
     */
    public static void registerLogoutCallBack(LogoutAccountCallBack mLogoutAccountCallBack) {
        // The callback is stored for logoutAccount, which calls it last; any exception while
        // storing it is swallowed.
        try {
            CallBackManager.getInstance().setLogoutAccountCallBack(mLogoutAccountCallBack);
        } catch (Exception ex) {
        }
    }

    /**
     * 初始化方法
     */
    public static void auth(final Activity mContext, final HashMap<String, String> dataMap, final AuthCallBack mAuthCallBack) {
        // Everything is posted to the UI thread; when auth is already called on that thread,
        // runOnUiThread runs the block at once rather than queuing it.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CrashHandler.getInstance().init(mContext);
                    // The callback is stored before any step that can fail, so every failure path
                    // below, including the outer catch, can reach onAuthFailed.
                    CallBackManager.getInstance().setAuthCallBack(mAuthCallBack);
                    mAuthActivity = mContext;
                    mApplicationContext = mContext.getApplicationContext();
                    // A missing or non-numeric Screentype makes parseInt throw, which the outer
                    // catch turns into onAuthFailed; the boolean keys parse a missing value as
                    // false, and the string keys may stay null.
                    final int Screentype = Integer.parseInt(dataMap.get("Screentype"));
                    final boolean FullScreen = Boolean.parseBoolean(dataMap.get("FullScreen"));
                    final boolean Switch = Boolean.valueOf(dataMap.get("Switch"));
                    final String PID = dataMap.get("Pid");
                    final String PKEY = dataMap.get("PKey");
                    final String Introduction = dataMap.get("Introduction");
                    final String SourceId = dataMap.get("SourceId");
                    final String other = dataMap.get("Other");
                    final String ChannelKey = dataMap.get("ChannelKey");
                    final String DeepChannel = dataMap.get("DeepChannel");
                    String resPath = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.FILES_RES_APK;//资源包路径
                    String publicKey = SDKParams.RES_PUBLIC_KEY;
                    String config = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_CONFIG_FILE;
                    String resId = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + ResConstants.RES_ID_FILE;
                    // The loader gets the files-dir package path and the same fixed digest
                    // initResourceApk checks, before the resource package is checked or extracted
                    // below.
                    PUDApi.initResLoader(mContext.getApplicationContext(), resPath, publicKey, "39b0af91edb0634c46355751d14fcb71", false, config, resId);
                    initResourceApkAndInitAESParamsHandle(mContext, new ActionCallBack() {
                        @Override
                        public void onActionResult(int resultCode, Object result) {
                            // The observer is removed whichever path produced this result, so a
                            // later state broadcast cannot rerun init for this auth.
                            if (applicationObserver != null) {
                                InitStateObservable.getInstance().deleteObserver(applicationObserver);
                                applicationObserver = null;
                            }
                            // Stays true unless NorlaTroConfig.ini is read and its
                            // IsDefaultChannel entry parses as true or false.
                            boolean isDefaultChannel = true;
                            if (resultCode == 1) {//初始化成功
                                //把渠道古怪的值兼容一下
                                if ("ylwl".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 1;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "11";
                                } else if ("yx116".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 6;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "25";
                                } else if ("xzgame".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 5;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "14";
                                } else if ("TMSDK".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 7;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "34";
                                } else if ("QiQuSDK".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 10;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "39";
                                } else if ("624SDK".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 11;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "38";
                                } else if ("HXGameOS".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 4;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                    SDKParams.JH_CHANNEL = "36";
                                } else if ("hongxie".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 8;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                } else if ("QPSDK".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 9;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                } else if ("zzydgame".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 2;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                } else if ("dinglian".equals(ChannelKey)) {
                                    SDKConstants.JH_CHANNEL_TYPE = 3;
                                    SDKConstants.IS_JH_CHANNEL = true;
                                } else if ("YL_SUPER".equals(ChannelKey)) {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                } else if ("XZ_SUPER".equals(ChannelKey)) {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                } else if ("XH_SUPER".equals(ChannelKey)) {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                } else if ("LBNET_SUPER".equals(ChannelKey)) {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                } else if ("LBCOM_SUPER".equals(ChannelKey)) {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                } else {
                                    SDKConstants.IS_JH_CHANNEL = false;
                                }
                                //对关闭开关初始化
                                try {
                                    //加载配置文件
                                    Properties properties = new Properties();
                                    InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                    properties.load(inputStream);
                                    String closePersonalInfo = String.valueOf(properties.get("ClosePersonalInfo"));
                                    // A file that loads but lacks the key yields "null" and so
                                    // false, which shows the privacy dialog; a file that cannot be
                                    // read sets CLOSE_PERSONAL_INFO to true in the catch and skips
                                    // it.
                                    SDKParams.CLOSE_PERSONAL_INFO = Boolean.parseBoolean(closePersonalInfo);

                                    String closeFloatView = String.valueOf(properties.get("CloseFloatView"));
                                    SDKParams.CLOSE_FLOAT_VIEW = Boolean.parseBoolean(closeFloatView);
                                    inputStream.close();
                                } catch (Exception ex) {
                                    SDKParams.CLOSE_FLOAT_VIEW = false;
                                    SDKParams.CLOSE_PERSONAL_INFO = true;
                                }
                                try {
                                    //加载配置文件
                                    Properties properties = new Properties();
                                    InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                    properties.load(inputStream);
                                    // The file is opened afresh for each group of settings, so a
                                    // failure in one read affects only the flags that read sets.
                                    String permissionConfirm = String.valueOf(properties.get("PermissionConfirm"));
                                    SDKParams.PERMISSION_CONFIRM = Boolean.parseBoolean(permissionConfirm);
                                    inputStream.close();
                                } catch (Exception ex) {
                                    SDKParams.PERMISSION_CONFIRM = false;
                                }
                                try {
                                    Properties properties = new Properties();
                                    InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                    properties.load(inputStream);
                                    isDefaultChannel = Boolean.parseBoolean(String.valueOf(properties.get("IsDefaultChannel")));
                                    inputStream.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // With IS_JH_CHANNEL set and the default-channel flag on, both ID
                                // pairs come from the caller. Otherwise PID and PKEY come from the config file,
                                // and an unreadable file fails auth.
                                if (SDKConstants.IS_JH_CHANNEL) {
                                    if (isDefaultChannel) {
                                        // String.valueOf turns a missing Pid or PKey into the text
                                        // "null" here, while the branch below stores the caller's
                                        // value unchanged.
                                        SDKParams.CHANNEL_PID = String.valueOf(PID);
                                        SDKParams.CHANNEL_PKEY = String.valueOf(PKEY);
                                        SDKParams.PID = String.valueOf(PID);
                                        SDKParams.PKEY = String.valueOf(PKEY);
                                    } else {
                                        SDKParams.CHANNEL_PID = PID;
                                        SDKParams.CHANNEL_PKEY = PKEY;
                                        //加载配置文件
                                        Properties properties = new Properties();
                                        try {
                                            InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                            properties.load(inputStream);
                                            // A key missing from the file also becomes the text
                                            // "null"; JL_PROTOCOL_TYPE is assigned only on this
                                            // path.
                                            SDKParams.PID = String.valueOf(properties.get("PID"));
                                            SDKParams.PKEY = String.valueOf(properties.get("PKEY"));
                                            SDKParams.JL_PROTOCOL_TYPE = String.valueOf(properties.get("JLProtocolType"));
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            isInited = false;
                                            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                                                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                                            }
                                            return;
                                        }
                                    }

                                } else {
                                    // On non-JH channels the caller's IDs are used directly, and
                                    // CHANNEL_PID and CHANNEL_PKEY keep whatever they held before.
                                    SDKParams.PID = PID;
                                    SDKParams.PKEY = PKEY;
                                }
                                //保存深度渠道号
                                if (!TextUtils.isEmpty(DeepChannel))
                                    SDKParams.DEEP_CHANNEL = DeepChannel;
                                //赋值渠道号
                                try {
                                    Properties properties = new Properties();
                                    InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini");
                                    properties.load(inputStream);
                                    // A missing or blank ChannelId falls back to SourceId.
                                    SDKParams.CHANNEL_ID = properties.getProperty("ChannelId");
                                    inputStream.close();
                                    if (TextUtils.isEmpty(SDKParams.CHANNEL_ID)) {
                                        SDKParams.CHANNEL_ID = SourceId;
                                    }
                                } catch (Exception ex) {
                                    // A failed read still sets CHANNEL_ID to SourceId before auth
                                    // is reported as failed.
                                    ToastUtils.show("(MixSDK)Failed to get SDK channel ID");
                                    ex.printStackTrace();
                                    isInited = false;
                                    SDKParams.CHANNEL_ID = SourceId;
                                    if (CallBackManager.getInstance().getAuthCallBack() != null) {
                                        CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                                    }
                                    return;
                                }
                                SDKParams.FULL_SCREEN = FullScreen;
                                SDKParams.SCREEN_TYPE = Screentype;
                                // ACCOUNT_SWITCH is what internalLogin later checks to decide
                                // whether an account page can be shown at all.
                                SDKParams.ACCOUNT_SWITCH = Switch;
                                SDKParams.PACKAGE_NAME = mContext.getPackageName();
                                // 接入APP渠道号优先级：接入APP时传递的渠道号 -> SP文件中之前保存过的渠道号
                                String savedIntroduction = SDKSharedPreferences.getInstance(mContext).loadKey("INTRODUCTION");
                                String savedOther = SDKSharedPreferences.getInstance(mContext).loadKey(SDKSharedPreferences.OTHER);
                                String savedSourceId = SDKSharedPreferences.getInstance(mContext).loadKey("SOURCEID");
                                // && binds before ||, so the caller's values win when its
                                // Introduction is non-empty and not "0", or when the saved
                                // Introduction is empty or "0". Example: caller "123" with saved
                                // "456" saves and uses the caller's values; caller "0" with saved
                                // "456" keeps the saved set and ignores the caller's SourceId and
                                // Other; caller "0" with nothing saved stores "0".
                                if (!TextUtils.isEmpty(Introduction) && !Introduction.equals("0") || TextUtils.isEmpty(savedIntroduction) || savedIntroduction.equals("0")) {
                                    //APP接入传递，或者初始化值为空  --》按照接入传递计算保存
                                    SDKSharedPreferences.getInstance(mContext).saveKey("SOURCEID", SourceId);
                                    SDKSharedPreferences.getInstance(mContext).saveKey("INTRODUCTION", Introduction);
                                    SDKSharedPreferences.getInstance(mContext).saveKey(SDKSharedPreferences.OTHER, other);
                                    //开放SDK全局变量
                                    SDKParams.INTRODUCTION = Introduction;
                                    SDKParams.SOURCE_ID = SourceId;
                                    SDKParams.OTHER = other;
                                } else {
                                    //APP接入没有传递，或者初始化保存过接入渠道号--》按照接入渠道号计算保存
                                    //回写
                                    SDKSharedPreferences.getInstance(mContext).saveKey("SOURCEID", savedSourceId);
                                    SDKSharedPreferences.getInstance(mContext).saveKey("INTRODUCTION", savedIntroduction);
                                    SDKSharedPreferences.getInstance(mContext).saveKey(SDKSharedPreferences.OTHER, savedOther);
                                    //开放SDK全局变量
                                    SDKParams.INTRODUCTION = savedIntroduction;
                                    SDKParams.SOURCE_ID = savedSourceId;
                                    SDKParams.OTHER = savedOther;
                                }

                                //注册首页广播
                                initHomeListener(mContext);
                                //设置缺省值并请求配置
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //初始化一些缺省值
                                        SDKParams.IMEI = "default_imei";
                                        SDKParams.SIMULATOR = 0;
                                        SDKParams.MODEL = "default_model";
                                        SDKParams.PHONE = "00000000000";
                                        SDKParams.LANGUAGE = "zh";
                                        SDKParams.MAC = "02:00:00:00:00:00";
                                        SDKParams.ANDROID_ID = "default_androidid";
                                        //SDK 请求AES数据
                                        getSuperAESData(mContext);
                                        //SDK请求通用配置接口
                                        getAllInterface(mContext);
                                    }
                                });
                            } else {
                                // Reached when the init run reports code 2 after SDKException;
                                // none of the channel or ID settings are applied.
                                isInited = false;
                                if (CallBackManager.getInstance().getAuthCallBack() != null) {
                                    CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Catches failures in the synchronous part of auth, such as the Screentype
                    // parse or the loader setup, and reports them like any other auth failure.
                    ex.printStackTrace();
                    isInited = false;
                    if (CallBackManager.getInstance().getAuthCallBack() != null) {
                        CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                    }
                }
            }
        });
    }

    /**
     * 应用启动初始化SDK
     */
    public static void onAppCreate(final Application application) {
        // Sets up collection, logging and toasts on the calling thread, then unpacks resources on
        // a worker so application start is not blocked by file copies.
        localApplication = application;
        CollectManager.getInstance().setKsApiCollectInterface(new KsApiCollectImpl());
        CollectManager.getInstance().init(application);
        //初始化资源包
        SDKSharedPreferences.getInstance(application).saveIntKey(SDKSharedPreferences.INIT_STATE, 0);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
        PUDApi.initLog(application, false, SDKConstants.TAG);
        // 初始化吐司  Toast配置类
        ToastUtils.init(application, new ToastBlackStyle(application));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same state sequence as initResourceApkAndInitAESParams, so an auth arriving
                // mid-run sees 1 and waits for the broadcast instead of starting a second
                // extraction.
                SDKSharedPreferences.getInstance(application).saveIntKey(SDKSharedPreferences.INIT_STATE, 1);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                try {
                    String fixFile = getFixResDir(application);//fixFile存在时走加载热更的资源  否则走自带的Assets资源
                    initResourceApk(application, fixFile);//初始化application中的资源包
                    // StringTable.init runs only once per process even if this method is called again.
                    if (!StringTable.isInited()) {
                        StringTable.init(application);
                    }
                    AESParams.init(application);//初始化AES参数
                    SDKSharedPreferences.getInstance(application).saveIntKey(SDKSharedPreferences.INIT_STATE, 2);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                    InitStateObservable.getInstance().notifyState("success");
                } catch (SDKException ex) {
                    ex.printStackTrace();
                    SDKSharedPreferences.getInstance(application).saveIntKey(SDKSharedPreferences.INIT_STATE, 3);//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
                    InitStateObservable.getInstance().notifyState("fail");
                }
            }
        }).start();
    }

    /**
     * 登录接口
     */
    public static void login(final Activity mLoginActivity, final LoginCallBack mLoginCallBack) {
        // Any receiver registered earlier on the application context is removed before a new login
        // starts; errors from that, and from the login itself, are swallowed.
        if (mLoginActivity != null) {
            try {
                SystemTimerReceiver.unregisterReceiver(mLoginActivity.getApplicationContext());
            } catch (Exception ex) {
            }
        }
        try {
            MixSDK.mLoginActivity = mLoginActivity;
            // The callback is stored before internalLogin, since the retry path there reports
            // through CallBackManager.
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            internalLogin(mLoginActivity);
        } catch (Exception ex) {
        }
    }

    /**
     * Without a successful auth this only shows a toast. The config flags start as LoginRetry
     * false, isCheckLogin false and isLoginDefault true; once the file opens, each flag is true
     * only when its key is present and parses as true. Example: a file without an isLoginDefault
     * entry turns that flag false, so quickLogin runs even when ACCOUNT_SWITCH is on.
     */
    private static void internalLogin(final Activity activity) {
        if (isInited()) {
            InputStream inputStream = null;
            boolean loginRetry = false, isCheckLogin = false, isLoginDefault = true;
            try {
                //加载配置文件
                Properties properties = new Properties();
                if (activity == null) {
                    isLoginDefault = true;
                    isCheckLogin = false;
                } else {
                    inputStream = activity.getResources().getAssets().open("NorlaTroConfig.ini");
                    properties.load(inputStream);
                    if (properties.get("isCheckLogin") != null && Boolean.parseBoolean(String.valueOf(properties.get("isCheckLogin")))) {
                        isCheckLogin = true;
                    } else {
                        isCheckLogin = false;
                    }
                    if (properties.get("LoginRetry") != null && Boolean.parseBoolean(String.valueOf(properties.get("LoginRetry")))) {
                        loginRetry = true;
                    } else {
                        loginRetry = false;
                    }
                    if (properties.get("isLoginDefault") != null && Boolean.parseBoolean(String.valueOf(properties.get("isLoginDefault")))) {
                        isLoginDefault = true;
                    } else {
                        isLoginDefault = false;
                    }
                }
            } catch (Exception ex) {
                // A failed read keeps the defaults for flags not yet assigned; the stream is
                // closed in finally whether or not loading succeeded.
                Logger.e(ex.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // With LoginRetry on and a session present, no UI is shown and the stored user is
            // reported again with only its name and token.
            if (loginRetry && isLogin()) {//已登录状态
                UserInfo userInfo = getUserInfo();
                if (userInfo != null) {
                    CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(new UserInfo(userInfo.getUserName(), userInfo.getToken()));
                }
                return;
            }
            // With isCheckLogin on, a second call while FlowManager reports a login in progress is
            // dropped with a toast.
            if (isCheckLogin && FlowManager.getInstance().isLoginRunning()) {//登录中
                ToastUtils.show("正在登录，请勿重复登录");
                return;
            }
            //默认SDK的用户名密码界面
            if (SDKParams.ACCOUNT_SWITCH) {
                if (isLoginDefault) {
                    if (SDKSharedPreferences.getInstance(activity).loadBooleanKey(SDKSharedPreferences.ACCOUNT_PAGE_DEFAULT, true)) {
                        SessionManager.showAccountLogin(activity);
                    } else {
                        SessionManager.quickLogin(activity);
                    }
                } else {
                    SessionManager.quickLogin(activity);
                }
            } else {
                SessionManager.quickLogin(activity);
            }
        } else {
            ToastUtils.show("(MixSDK)请先初始化SDK，取消登录操作！");
        }
    }

    /**
     * 支付接口
     */
    public static void pay(final Activity activity, PayOrderInfo payOrderInfo, final PayCallBack mPayCallBack) {
        try {
            // Payment starts only with a session in the source chosen by IS_JH_CHANNEL; without
            // one a toast is shown and the callback is never called.
            if (!isLogin()) {
                ToastUtils.show("(MixSDK)请先登录，取消支付操作！");
                return;
            }
            // Stored before the flow starts so FlowManager can report results; any exception in
            // starting the flow is swallowed.
            CallBackManager.getInstance().setPayCallBack(mPayCallBack);
            // endPay runs on every result. Only non-success results are reported here, as a cancel.
            FlowManager.getInstance().pay(activity, payOrderInfo, new ActionCallBack() {
                @Override
                public void onActionResult(int resultCode, Object result) {
                    FlowManager.getInstance().endPay();
                    if (resultCode != 1) {
                        if (mPayCallBack != null) {
                            mPayCallBack.onPayCancel();
                        }
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * 进入后台调用方法
     */
    public static void onPause(Activity activity) {
        try {
            // Hiding first keeps the float view off screen while the game is in the background;
            // onResume decides whether to show it again.
            FloatViewManager.getInstance().hide();
            CollectManager.getInstance().onPause(activity);
        } catch (Exception ex) {
        }
    }

    /**
     * 进入游戏调用方法
     */
    public static void onResume(Activity activity) {
        try {
            // The float view is shown again only when isPayRunning() is false and the activity list holds
            // nothing.
            if (!FlowManager.getInstance().isPayRunning() && !ScreenManager.getInstance().isActivityExist()) {
                if (ScreenManager.getInstance().isEmpty()) {
                    FloatViewManager.getInstance().show(activity);
                }
            }
            //启动激活曝光上报
            CollectManager.getInstance().onResume(activity);
        } catch (Exception ex) {
        }
    }

    /**
     * 角色提交接口
     */
    public static void submitUserGameRole(final Context context, final RoleInfo roleInfo) {
        // Throttling applies only to DEEP_CHANNEL values listed in
        // ROLE_SUBMIT_LIMIT_DEEP_CHANNELS: one submission per 60 s of device time. The timestamp
        // is updated even if the submission below throws.
        if (ChannelConstants.ROLE_SUBMIT_LIMIT_DEEP_CHANNELS.contains(SDKParams.DEEP_CHANNEL) && (System.currentTimeMillis() - lastRoleSubmitTime < 60 * 1000)) {
            Log.e("test", "角色上传请求时间过快，忽略");
            return;
        }
        // Example for a listed channel: calls at 0 s and 45 s send only the first; a call at 61 s
        // is sent again.
        lastRoleSubmitTime = System.currentTimeMillis();
        try {
            // The role is stored in the session before the uploads, so it stays set even when an
            // upload throws.
            SessionManager.setRoleInfo(roleInfo);
            // If SessionManager.getJHUserInfo() is null here, the exception also skips the second submission, because both
            // share one try block.
            if (SDKConstants.IS_JH_CHANNEL) {
                SubmitRoleInfoHttp submitRoleInfoHttp = new SubmitRoleInfoHttp(context);
                submitRoleInfoHttp.submit(SessionManager.getJHUserInfo().getUserName(), roleInfo, null);
            }
            // The role report below is sent for every channel, JH or not, after any JH report
            // above.
            SubmitRoleInfoToActiveHttp submitRoleInfoToActiveHttp = new SubmitRoleInfoToActiveHttp(context);
            submitRoleInfoToActiveHttp.submit(null, roleInfo);
        } catch (Exception ex) {
        }
    }

    /**
     * 事件提交接口
     */
    public static void submitEventInfo(final Context context, String eventId, String eventValue) {
        // Unlike the other public methods there is no try here, so an exception from the request
        // reaches the caller.
        SubmitEventInfoHttp submitEventInfoHttp = new SubmitEventInfoHttp(context);
        submitEventInfoHttp.submit(eventId, eventValue, null);
    }

    /**
     * 注销账号接口
     */
    public static void logoutAccount() {
        // Clears collection ID, role, float info, pending requests, both sessions, service-center
        // data, float view and flow state, closes SDK activities, then unregisters the timer
        // receiver, and calls the host's logout callback last so it sees the cleared state. Any
        // exception stops the remaining steps silently, including that callback.
        try {
            CollectManager.getInstance().setUserUniqueID(null);
            SessionManager.setRoleInfo(null);
            SessionManager.setFloatInfoResponse(null);
            RequestManager.getInstance().cancelAll();
            MixSDK.setIsRequestFloatPermission(false);
            SessionManager.setUserInfo(null);
            SessionManager.setJHUserInfo(null);
            ServiceCenterData.getInstance().setServiceCenterBean(null);
            ServiceCenterData.getInstance().setHasNewMessage(false);
            FloatViewManager.getInstance().hide();
            FloatViewManager.getInstance().setStatus(-1);
            FlowManager.getInstance().resetRunning();
            ScreenManager.getInstance().closeAllActivity();
            if (getContext() != null) {
                SystemTimerReceiver.unregisterReceiver(getContext().getApplicationContext());
            }
            if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                CallBackManager.getInstance().getLogoutAccountCallBack().onLogout();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 退出弹框接口
     */
    public static void exit(final Context mContext, final ExitCallBack mExitCallBack) {
        try {
            CallBackManager.getInstance().setExitCallBack(mExitCallBack);
            // A non-Activity context keeps the last exit activity; if that one is missing or
            // finishing, the dialog is shown with the given context on the calling thread.
            if (mContext instanceof Activity) mExitActivity = (Activity) mContext;
            if (mExitActivity == null || mExitActivity.isFinishing()) {
                FlowManager.getInstance().showExitDialog(mContext);
            } else {
                mExitActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FlowManager.getInstance().showExitDialog(mExitActivity);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 获取全局Application Context
     */
    public static Context getApplicationContext() {
        try {
            return mApplicationContext;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取登录请求的Activity
     */
    public static Activity getLoginActivity() {
        // Returned even when the activity is finishing, unlike the exit and auth getters below.
        try {
            return mLoginActivity;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取退出请求的Activity
     */
    public static Activity getExitActivity() {
        try {
            if (mExitActivity != null) {
                if (mExitActivity.isFinishing()) {
                    return null;
                } else {
                    return mExitActivity;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取授权初始化请求的Activity
     */
    public static Activity getAuthActivity() {
        try {
            if (mAuthActivity != null) {
                if (mAuthActivity.isFinishing()) {
                    return null;
                } else {
                    return mAuthActivity;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取存活的Activity上下文
     */
    public static Context getContext() {
        // Prefers the login activity, then a live exit activity, then a live auth activity, then
        // the application context. Example: no login activity, exit activity finishing, auth
        // activity alive returns the auth activity.
        try {
            Context activity = null;
            if (MixSDK.getLoginActivity() != null) {
                activity = MixSDK.getLoginActivity();
            }
            if (activity == null) {
                activity = MixSDK.getExitActivity();
            }
            if (activity == null) {
                activity = MixSDK.getAuthActivity();
            }
            if (activity == null) {
                activity = MixSDK.getApplicationContext();
            }
            return activity;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 判断是否是聚合的URL环境
     */
    public static boolean isV2JHUrl() {
        try {
            // Matches every JH_CHANNEL_TYPE set by the channel mapping except 2; isV2JHState is the
            // narrower set 4 and 9.
            if (SDKConstants.JH_CHANNEL_TYPE == 1 || SDKConstants.JH_CHANNEL_TYPE == 4 || SDKConstants.JH_CHANNEL_TYPE == 6 || SDKConstants.JH_CHANNEL_TYPE == 7 || SDKConstants.JH_CHANNEL_TYPE == 5 || SDKConstants.JH_CHANNEL_TYPE == 10 || SDKConstants.JH_CHANNEL_TYPE == 11 || SDKConstants.JH_CHANNEL_TYPE == 9 || SDKConstants.JH_CHANNEL_TYPE == 8 || SDKConstants.JH_CHANNEL_TYPE == 3) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 判断是否是聚合的查询对接环境
     */
    public static boolean isV2JHState() {
        try {
            // Narrower than isV2JHUrl: only types 4 and 9, set by "HXGameOS" and "QPSDK", return
            // true.
            if (SDKConstants.JH_CHANNEL_TYPE == 4 || SDKConstants.JH_CHANNEL_TYPE == 9) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * @param context dispatchActivity的ctxProxy
     * @return 宿主context
     */
    public static Context getViewContext(Context context) {
        // A ProxyContextImpl is unwrapped to its base context; any other context, including null,
        // is returned as given.
        if (context instanceof ProxyContextImpl) {
            return ((ProxyContextImpl) context).getBaseContext();
        } else {
            return context;
        }
    }

    /**
     * Same literal getHotUpdata sends with the update check, so both need to change together.
     */
    public static String getSDKVersion() {
        return "4.0";
    }
}
