/*
 * Abstract foreground service that brings up the lock activity. Unlike LockService, it registers
 * its screen on/off and UNLOCKED receiver and its telephony listener only on the first
 * onStartCommand, not in onCreate. launchLock first broadcasts CLOSE_SYSTEM_DIALOGS and then
 * starts the class from getLockClass, and checkAndLaunch does so only while the unlocked flag is
 * false. Every intent passed to onStartCommand goes to the onCommand hook.
 */
package com.callevel.action.locker;

import android.app.Notification;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public abstract class MyService extends Service {
   private boolean receiversRegistered = false;
   boolean enabled = false;
   private boolean started = false;
   boolean unlocked = false;
   /**
    * Created on the first launch and reused for later broadcasts.
    */
   Intent closeDialogsIntent;
   Handler handler;
   TelephonyManager telephonyManager = null;
   private BroadcastReceiver screenReceiver;
   private PhoneStateListener phoneStateListener;

   public MyService() {
      this.handler = new MyServiceHandler(this);
      this.screenReceiver = new MyServiceScreenReceiver(this);
      this.phoneStateListener = new MyServicePhoneListener(this);
   }

   private void showForegroundNotice() {
      Notification notice = new Notification(0, null, System.currentTimeMillis());
      notice.flags |= 32;
      this.startForeground(42, notice);
   }

   private void registerReceivers() {
      if(!this.receiversRegistered) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.SCREEN_ON");
         filter.addAction("android.intent.action.SCREEN_OFF");
         filter.addAction("ki.tp.action.broadcast.UNLOCKED");
         this.telephonyManager = (TelephonyManager)this.getSystemService("phone");
         this.telephonyManager.listen(this.phoneStateListener, 32);
         this.registerReceiver(this.screenReceiver, filter);
         this.receiversRegistered = true;
      }

   }

   /**
    * When onStartCommand never ran, the flag is still false, so onDestroy skips unregistering.
    */
   private void unregisterReceivers() {
      if(this.receiversRegistered) {
         this.unregisterReceiver(this.screenReceiver);
         this.telephonyManager.listen(this.phoneStateListener, 0);
         this.receiversRegistered = false;
      }

   }

   protected Intent createLockIntent() {
      Intent intent = new Intent(this.getApplicationContext(), this.getLockClass());
      // The intent is started from the application context, not an activity.
      intent.setFlags(270532608);
      return intent;
   }

   public void onIntent(Intent intent) {
   }

   protected void launchLock() {
      if(this.closeDialogsIntent == null) {
         this.closeDialogsIntent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
      }

      this.getApplicationContext().sendBroadcast(this.closeDialogsIntent);

      try {
         this.getApplicationContext().startActivity(this.createLockIntent());
      } catch (ActivityNotFoundException e) {
         LockUtils.log("LockService", e.toString());
      }

   }

   protected void onCommand(Intent intent) {
   }

   protected void onScreenOff() {
   }

   protected void checkAndLaunch() {
      if(!this.unlocked) {
         this.launchLock();
      }

   }

   /**
    * Subclasses override this to launch their own LockActivity subclass.
    */
   protected Class getLockClass() {
      return LockActivity.class;
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      this.showForegroundNotice();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.unregisterReceivers();
      this.stopForeground(true);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      if(this.started) {
         this.onCommand(intent);
      } else {
         this.registerReceivers();
         this.onCommand(intent);
         this.started = true;
      }

      return 1;
   }
}
