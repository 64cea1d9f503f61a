package com.dranorel.common;

import android.app.Dialog;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 显示对话框，3秒后自动关闭
 */
public final class DelayedDismisser {
    public static int MSG_DISMISS = 1;
    Dialog dialog;
    Handler handler;
    /**
     * Each instance has its own single-thread scheduler, which shuts down once the dismiss task
     * queued by showForDelay has run.
     */
    private ScheduledExecutorService scheduler = Executors
            .newSingleThreadScheduledExecutor();

    public DelayedDismisser(Dialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    /**
     * 显示对话框，3秒后关闭并通知handler
     */
    public void showForDelay() {
        // The task is scheduled before show, so the 3000 ms delay starts just before the dialog
        // appears.
        DismissTask dismissTask = new DismissTask(this);
        scheduler
                .schedule(dismissTask, 3000L, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
        dialog.show();
    }
}
