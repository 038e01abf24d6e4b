/*
 * Shows a small text button over the game's activity once the player is logged in and the float
 * view is not switched off, and hides it on request. The view is built once per activity and
 * reused, so only its visibility changes between show and hide.
 */
package com.norlatro.layout.f;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlatro.layout.constant.SDKParams;
import com.norlatro.layout.main.MixSDK;

/**
 * 悬浮窗：登录后显示在游戏界面上的占位按钮
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();
    private TextView floatView;
    private int status;

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (!MixSDK.isLogin() || SDKParams.CLOSE_FLOAT_VIEW) return;
        // A new view is needed the first time and whenever show gets a different activity; the old
        // one is detached from its previous window so it is not left behind there.
        if (floatView == null || floatView.getContext() != activity) {
            if (floatView != null) ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = new TextView(activity);
            floatView.setText("MixSDK");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(0xFF1565C0);
            floatView.setPadding(24, 16, 24, 16);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the first show.
     */
    public void hide() {
        if (floatView != null) floatView.setVisibility(View.GONE);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
