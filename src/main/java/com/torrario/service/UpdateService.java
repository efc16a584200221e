/*
 * Started service that downloads an APK from the URL in the "api" extra to update.apk in internal
 * storage. It shows progress in a notification, then opens the system installer through a
 * FileProvider URI and stops itself. sIsUpdating is true from start until the file is ready. If
 * the download fails it stays true, because OkHttpWrapper makes no callback on failure.
 */
package com.torrario.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.torrario.okhttp.OkHttpWrapper;

import java.io.File;

/**
 * 后台下载新版本，完成后打开安装
 */
public class UpdateService extends Service {

    public static boolean sIsUpdating;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sIsUpdating = true;
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions need none.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("正在下载新版本");
        File file = new File(getFilesDir(), "update.apk");
        // Callbacks arrive on an OkHttp thread, so the notification updates and installer start
        // happen there.
        OkHttpWrapper.download(0, intent.getStringExtra("api"), file, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // Every update uses notification id 1, so each replaces the last.
                manager.notify(1, builder.setProgress(100, progress, false).build());
                // Progress steps pass a null result; only the final call carries the file path.
                if (result != null) {
                    manager.cancel(1);
                    sIsUpdating = false;
                    install(new File(result));
                }
            }
        });
        // Not restarted if the system kills it, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private void install(File file) {
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider". The read grant lets the installer open the private file, and
        // NEW_TASK is required to start an activity from a service.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
