/*
 * Builds a UserHandle for the foreground Android user and sends broadcasts as that user. The user
 * id comes from ActivityManager.getCurrentUser through reflection, falling back to 0, and is
 * passed through a Parcel to make the handle.
 */
package com.honeywell.oemconfig.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.UserHandle;

import java.lang.reflect.Method;

import timber.log.Timber;

public class UserHelper {

    public static UserHandle createUserHandle(int userId) {
        Parcel p = Parcel.obtain();
        p.writeInt(userId);
        // The read must start from offset 0, where the int was just written. Without rewinding,
        // readFromParcel would read past the data.
        p.setDataPosition(0);
        UserHandle userHandle = UserHandle.readFromParcel(p);
        // Recycling returns the Parcel to the pool and must come after the read, since the handle
        // has already been built.
        p.recycle();
        return userHandle;
    }


    public static UserHandle getForegroundUserHandle(Context context) {
        return createUserHandle(getForegroundUserId(context));
    }

    public static void sendForegroundBroadcast(Context context,Intent intent) {
        Timber.tag("UserHelper").i("sendBroadcastAsForegroundUser");

        // Looks up the foreground user on each call instead of caching it.
        context.sendBroadcastAsUser(intent, getForegroundUserHandle(context));
    }

    public static int getForegroundUserId(Context context) {
        int userId = 0;
        try {
            ActivityManager aom = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Class pmClass = aom.getClass();
            // The method is looked up by name at runtime. If the lookup, the invoke or the Integer
            // cast fails, the catch logs the error and userId stays 0.
            Method getCurrentUserIdMethod = pmClass.getMethod("getCurrentUser");
            userId = (Integer) getCurrentUserIdMethod.invoke(aom);
        } catch (Exception e) {
            Timber.tag("UserHelper").e("getForegroundUserId, exception: %s", e.getMessage());
        }

        Timber.tag("UserHelper").i("getForegroundUserId, userId: " + userId);
        return userId;
    }
}
