/*
 * Turns app lifecycle and user events into collect events and hands them to a game-supplied
 * KsApiCollectInterface. init must run first to read the switches; until then both are false and
 * report drops everything. Play time is measured from a start or resume to the next pause.
 */
package com.norlatro.messagecollect;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 数据采集：NorlaTroConfig.ini的KWaiCollect/JuLiangCollect开关打开时，事件通过上报接口发出
 */
public class CollectManager {
    private static final CollectManager INSTANCE = new CollectManager();
    private KsApiCollectInterface collectInterface;
    private boolean kWaiCollect, juLiangCollect;
    private String introduction;
    private long startTime;

    public interface KsApiCollectInterface {
        void onEvent(String eventId, String eventValue);
    }

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        try (InputStream inputStream = application.getAssets().open("NorlaTroConfig.ini")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // A missing key gives null, and parseBoolean(null) is false, so only an explicit true
            // enables a switch.
            kWaiCollect = Boolean.parseBoolean(properties.getProperty("KWaiCollect"));
            juLiangCollect = Boolean.parseBoolean(properties.getProperty("JuLiangCollect"));
        } catch (IOException ex) {
            // An unreadable or missing config file turns both switches off.
            kWaiCollect = false;
            juLiangCollect = false;
        }
    }

    public void setKsApiCollectInterface(KsApiCollectInterface collectInterface) {
        this.collectInterface = collectInterface;
    }

    public boolean isKWaiCollect() {
        return kWaiCollect;
    }

    public boolean isJuLiangCollect() {
        return juLiangCollect;
    }

    public void initColloctor(Context context, String introduction) {
        // Stored for onAppActive; if this is never called, the app_active event carries null.
        this.introduction = introduction;
    }

    public void onAppActive(Context context) {
        report("app_active", introduction);
    }

    public void onTimeCollectStart(Context context) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so changing the clock
        // during play does not distort the duration.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上报本次游戏时长（秒）
     */
    public void onPause(Context context) {
        if (startTime > 0) {
            // Whole seconds, rounded down: a start at 10,000 ms and a pause at 75,500 ms give 65.
            // startTime is then reset, so a second pause without a resume reports nothing.
            report("play_time", String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000));
            startTime = 0;
        }
    }

    public void onResume(Context context) {
        startTime = SystemClock.elapsedRealtime();
    }

    public void setUserUniqueID(String userId) {
        if (userId != null) report("user_id", userId);
    }

    private void report(String eventId, String eventValue) {
        // Events are dropped unless at least one switch is on and an interface is set; nothing is
        // queued for later.
        if ((kWaiCollect || juLiangCollect) && collectInterface != null) {
            collectInterface.onEvent(eventId, eventValue);
        }
    }
}
