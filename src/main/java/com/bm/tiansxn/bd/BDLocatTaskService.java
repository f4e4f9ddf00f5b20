/*
 * On each start, this service triggers a one-shot Baidu location request through BDLoacat while
 * holding a full wake lock. onStart spawns a TaskThread, acquires the lock and posts message 1.
 * The handler clears the shared count and calls uploadLocat, which creates a fresh BDLoacat with
 * this service as receiver. count is guarded by the service monitor because TaskThread and the
 * handler touch it on different threads.
 */
package com.bm.tiansxn.bd;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

public class BDLocatTaskService extends Service implements BDLoacat.BDReceiveListener {

    public final static String ACTION = "com.bm.cll.aotuba.baidu.LocatTaskService";
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

    int count = 0;

    /**
     * Created on the thread that builds the service, so handleMessage and uploadLocat run there,
     * not on TaskThread.
     */
    Handler taskhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (BDLocatTaskService.this) {
                    count = 0;
                }
                uploadLocat();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("TaskService OnCreate");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        new TaskThread().start();
        // Every onStart acquires the non-reference-counted wake lock, and onDestroy releases it once.
        wakeLock.acquire();
        taskhandler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
        wakeLock.release();
    }

    /**
     * 上传位置坐标
     */
    public void uploadLocat() {
        BDLoacat bdLoacat = new BDLoacat(this, 0);
        bdLoacat.setBDReceivedListener(this);
        bdLoacat.start();
    }

    @Override
    public void onReceiveLocation(BDLocatInfo info) {
    }

    class TaskThread extends Thread {
        @Override
        public void run() {
            synchronized (BDLocatTaskService.this) {
                count++;
                // Each thread increments once, and every handled message resets count to 0. An
                // extra upload is therefore posted only after five increments with no reset
                // between, e.g. when count goes from 4 to 5.
                if (count % 5 == 0) {
                    taskhandler.sendEmptyMessage(1);
                }
            }
        }

    }
}
