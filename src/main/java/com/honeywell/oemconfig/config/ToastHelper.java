/*
 * Shows short toasts from any thread by posting them to the main thread's looper.
 */
package com.honeywell.oemconfig.config;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastHelper
{
    private final Context context;
    private final Handler handler;

    public ToastHelper(final Context context)
    {
        this.context = context;
        // A Handler bound to the main looper runs posted work on the UI thread, where Toast must
        // be shown.
        this.handler = new Handler(this.context.getMainLooper());
    }
    public void showToast(final String message)
    {
        // Returns at once. The toast appears later, when the main thread runs the posted Runnable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
