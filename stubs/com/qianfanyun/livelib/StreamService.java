// Stand-in for the maker's live library (com.qianfanyun.livelib), which no registry serves: the foreground service that
// keeps screen streaming alive while the app is in the background.
package com.qianfanyun.livelib;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import config.AppConstants;

public class StreamService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, new Notification.Builder(this, AppConstants.notificationChannelId)
                .setSmallIcon(getApplicationInfo().icon).setContentTitle(getApplicationInfo().loadLabel(getPackageManager())).build());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
