/*
 * Background service that starts worker threads on request. onStartCommand matches the intent
 * action against ACTION_LAUNCH_UPDATE or ACTION_LAUNCH_OLDNOPLAY and runs UpdateRunnable or
 * OldNoPlayRunnable on its own Thread, each runnable built with this service. Binding is not
 * supported, since onBind returns null. A Handler is created in onCreate on the thread that
 * creates the service. showLoginNotification posts a notification that opens LogoActivity when
 * tapped.
 */
package com.jalretia.game.jigsaw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalretia.game.jigsaw.data.DataStore;

public class FishyJigsawService extends Service {
    public static final String TAG = "FishyJigsawService";
    
    public static final String ACTION_LAUNCH_UPDATE = "ACTION_LAUNCH_UPDATE";
    
    public static final String ACTION_LAUNCH_OLDNOPLAY = "ACTION_LAUNCH_OLDNOPLAY";
    
    private DataStore dataStore = null;
    
    private Handler handler = null;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        handler = new Handler();
        super.onCreate();
    }
    
    /**
     * Set once per service instance and never cleared, so each action starts its thread at most
     * once while this instance lives.
     */
    private Thread updateThread = null;
    
    private Thread oldNoPlayThread = null;
    
    private Runnable syncRunnable = new SyncRunnable(this);
    
    private Runnable updateRunnable = new UpdateRunnable(this);
    
    private Runnable oldNoPlayRunnable = new OldNoPlayRunnable(this);
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android passes when restarting a sticky service, makes getAction
        // throw; the catch keeps the initial value, which equals neither action constant, so
        // nothing starts.
        String action = "";
        try {
            action = intent.getAction();
        }
        catch (Exception e) {
        }
        if (ACTION_LAUNCH_UPDATE.equals(action)) {
            if (updateThread == null) {
                updateThread = new Thread(updateRunnable);
                updateThread.start();
            }
        }
        else if (ACTION_LAUNCH_OLDNOPLAY.equals(action)) {
            if (oldNoPlayThread == null) {
                oldNoPlayThread = new Thread(oldNoPlayRunnable);
                oldNoPlayThread.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * FLAG_AUTO_CANCEL removes the notification once it is tapped; FLAG_UPDATE_CURRENT lets a
     * repeated call refresh the existing pending intent, and the fixed notify id makes each later
     * call replace the earlier notification instead of adding another.
     */
    public void showLoginNotification() {
        String serviceName = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(serviceName);
        Notification notification = new Notification(R.drawable.status_icon,
                "天天爱拼图新增更多的好看的图片", System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(this, LogoActivity.class);
        String title = "天天爱拼图";
        String description = "天天爱拼图更新了好多美图和主题,等你来触指噢!";
        notification.setLatestEventInfo(this, title, description, null);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(10001, notification);
    }

}
