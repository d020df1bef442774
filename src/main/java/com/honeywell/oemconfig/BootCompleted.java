/*
 * Starts OEMConfigService when the system reports that boot has completed, passing the boot action
 * along so the service treats the start as a boot. Any other intent, or a null one, is only
 * logged.
 */
package com.honeywell.oemconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class BootCompleted extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Timber.tag("HOEMConfig").d("Boot completed, starting service");

            Intent startServiceIntent = new Intent(context, OEMConfigService.class);
            startServiceIntent.setAction(Intent.ACTION_BOOT_COMPLETED);
            context.startService(startServiceIntent);
        } else {
            Timber.tag("HOEMConfig").d("BootCompleted, ignoring intent: %s", intent);
        }
    }
}
