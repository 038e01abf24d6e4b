/*
 * Keeps a list of the dialogs the SDK has opened, so other code can ask whether any is still
 * showing or close them all at once.
 */
package com.norlatro.layout.f;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK打开的界面
 */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();
    private final List<Dialog> screens = new ArrayList<>();

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * 显示SDK界面，关闭时移出列表并通知onDismiss（可为null）
     */
    public void show(final Dialog dialog, final DialogInterface.OnDismissListener onDismiss) {
        screens.add(dialog);
        // This replaces any dismiss listener the caller set on the dialog, which is why the
        // caller's own listener is passed in and chained here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                screens.remove(dialog);
                if (onDismiss != null) onDismiss.onDismiss(dialogInterface);
            }
        });
        dialog.show();
    }

    public boolean isActivityExist() {
        for (Dialog dialog : screens) {
            if (dialog.isShowing()) return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return screens.isEmpty();
    }

    public void closeAllActivity() {
        // Iterates over a copy because each dismiss listener removes its dialog from screens; the
        // final clear empties the list at once, even if those listeners run later.
        for (Dialog dialog : new ArrayList<>(screens)) {
            dialog.dismiss();
        }
        screens.clear();
    }
}
