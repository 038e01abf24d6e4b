/*
 * Sends every SDK request. request merges the common SDKParams values with the caller's map and
 * form-encodes them. It encrypts the body with AESParams when a key is set, posts it to SERVER_URL
 * plus the path, and returns the reply's data object or throws. async runs any Task on a new
 * thread and posts the result back to the main thread, registering each call with RequestManager;
 * post joins the two for plain requests.
 */
package com.norlatro.layout.b;

import android.os.Handler;
import android.os.Looper;

import com.norlatro.layout.base.SDKException;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.SDKParams;
import com.norlatro.layout.d.AESParams;
import com.norlatro.layout.f.RequestManager;
import com.pudding.log.Logger;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * SDK服务器请求：公共参数、AES加密请求体，结果回到主线程（1=成功 2=失败）
 */
public class BaseHttp {
    //SDK服务器地址；示例和测试指向本机的服务器替身
    public static String SERVER_URL = "http://127.0.0.1:8866/";

    /**
     * 在工作线程执行的请求
     */
    public interface Task {
        Object run() throws Exception;
    }

    /**
     * Pairs up alternating key and value arguments, and a trailing key with no value is ignored.
     * Example: params("a","1","b") gives {a=1}. Null values stay in the map and are dropped later,
     * when the body is built.
     */
    public static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * 同步请求，返回data；服务器拒绝时抛出SDKException，消息为服务器的msg
     */
    public static JSONObject request(String path, Map<String, String> params) throws Exception {
        Map<String, String> all = params("pid", SDKParams.PID, "pkey", SDKParams.PKEY, "channelPid", SDKParams.CHANNEL_PID, "channelPkey", SDKParams.CHANNEL_PKEY,
                "channelId", SDKParams.CHANNEL_ID, "deepChannel", SDKParams.DEEP_CHANNEL, "jhChannel", SDKParams.JH_CHANNEL, "introduction", SDKParams.INTRODUCTION, "sourceId", SDKParams.SOURCE_ID,
                "other", SDKParams.OTHER, "jlProtocolType", SDKParams.JL_PROTOCOL_TYPE, "appVersion", SDKParams.APP_VERSION, "imei", SDKParams.IMEI, "mac", SDKParams.MAC, "phone", SDKParams.PHONE,
                "simulator", String.valueOf(SDKParams.SIMULATOR), "model", SDKParams.MODEL, "language", SDKParams.LANGUAGE, "androidId", SDKParams.ANDROID_ID,
                "packageName", SDKParams.PACKAGE_NAME, "screenType", String.valueOf(SDKParams.SCREEN_TYPE), "sdkVersion", "4.0");
        // Caller values are added after the common ones, so a caller key such as pid replaces the
        // common value.
        if (params != null) all.putAll(params);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Null values, such as unset SDKParams fields, are left out of the body completely.
            if (entry.getValue() == null) continue;
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        String content = body.toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        // Encryption covers the whole encoded form. When encrypt returns null, the body goes out
        // as plain form data without the X-Encrypt header.
        String encrypted = AESParams.encrypt(content);
        if (encrypted != null) {
            connection.setRequestProperty("X-Encrypt", "1");
            content = encrypted;
        }
        try (OutputStream outputStream = connection.getOutputStream()) {
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
        }
        JSONObject json;
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \\A delimiter makes next return the whole stream as one token.
            json = new JSONObject(scanner.useDelimiter("\\A").next());
        }
        // Any code other than 1, including a missing one read as 0, becomes an SDKException
        // carrying the server's msg.
        if (json.optInt("code") != 1) {
            throw new SDKException(json.optInt("code"), json.optString("msg"));
        }
        JSONObject data = json.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /**
     * 在工作线程执行task，结果回到主线程；RequestManager.cancelAll()后丢弃
     */
    public static void async(final Task task, final ActionCallBack callBack) {
        // A fresh object serves as the handle that RequestManager tracks for this one call.
        final Object request = new Object();
        RequestManager.getInstance().add(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                int code;
                try {
                    result = task.run();
                    code = 1;
                } catch (Exception ex) {
                    Logger.e("(MixSDK)request failed: " + ex);
                    // On failure the callback gets code 2 and the exception message as its result,
                    // which callers show as text.
                    result = ex.getMessage();
                    code = 2;
                }
                final Object finalResult = result;
                final int resultCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs only when remove reports that the handle was still
                        // registered, so a cancelled request never reaches it; a null callback
                        // still removes the handle.
                        if (RequestManager.getInstance().remove(request) && callBack != null) {
                            callBack.onActionResult(resultCode, finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    public static void post(final String path, final Map<String, String> params, ActionCallBack callBack) {
        async(new Task() {
            @Override
            public Object run() throws Exception {
                return request(path, params);
            }
        }, callBack);
    }
}
