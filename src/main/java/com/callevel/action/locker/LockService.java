/*
 * Abstract foreground service that keeps the locker alive and sends system and app broadcasts to
 * hook methods. onCreate posts a foreground notification, broadcasts the LOCKSERVICE action and
 * registers a screen on/off receiver, a command receiver for the app's own actions and time, date
 * and shutdown actions, and a telephony listener. onStartCommand calls registerReceivers again on
 * the first start, a no-op because of the receiversRegistered flag, and passes every intent to
 * onCommand. onDestroy reverses the registration and drops the foreground state.
 */
package com.callevel.action.locker;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public abstract class LockService extends Service {
   private boolean started = false;
   private boolean receiversRegistered = false;
   Handler handler;
   int lastCode = -1;
   boolean locked = false;
   boolean silent = false;
   public boolean enabled = false;
   public boolean visible = false;
   private PhoneStateListener phoneStateListener;
   TelephonyManager telephonyManager = null;
   private BroadcastReceiver screenReceiver;
   private BroadcastReceiver commandReceiver;

   public LockService() {
      this.handler = new ServiceHandler(this);
      this.screenReceiver = new LockServiceScreenReceiver(this);
      this.commandReceiver = new LockServiceIntentReceiver(this);
      this.phoneStateListener = new LockServicePhoneListener(this);
   }

   private void showForegroundNotice() {
      // Built with icon 0 and no ticker text, and posted under id 42 so the service runs in the
      // foreground.
      Notification notice = new Notification(0, null, System.currentTimeMillis());
      notice.flags |= 32;
      this.startForeground(42, notice);
   }

   private void registerReceivers() {
      if(!this.receiversRegistered) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("ki.tp.action.broadcast.LOCKSERVICE");
         filter.addAction("ki.tp.action.broadcast.UNLOCKED");
         filter.addAction("ki.tp.action.broadcast.CONTENT_START_STANDARD");
         filter.addAction("ki.tp.action.broadcast.CONTENT_START");
         filter.addAction("android.intent.action.ACTION_SHUTDOWN");
         filter.addAction("android.intent.action.TIME_SET");
         filter.addAction("android.intent.action.TIME_TICK");
         filter.addAction("android.intent.action.TIME_SET");
         filter.addAction("android.intent.action.TIMEZONE_CHANGED");
         filter.addAction("android.intent.action.DATE_CHANGED");
         filter.addAction("ki.tp.action.broadcast.CLOSE_FLOATING");
         filter.addAction("ki.tp.action.broadcast.OPEN_FLOATING");
         IntentFilter screenFilter = new IntentFilter();
         screenFilter.addAction("android.intent.action.SCREEN_ON");
         screenFilter.addAction("android.intent.action.SCREEN_OFF");
         // The telephony manager is fetched only here, so it is non-null whenever the registration
         // flag is true, which unregisterReceivers depends on.
         this.telephonyManager = (TelephonyManager)this.getSystemService("phone");
         this.telephonyManager.listen(this.phoneStateListener, 32);
         this.registerReceiver(this.screenReceiver, screenFilter);
         this.registerReceiver(this.commandReceiver, filter);
         this.receiversRegistered = true;
      }

   }

   private void unregisterReceivers() {
      if(this.receiversRegistered) {
         this.unregisterReceiver(this.screenReceiver);
         this.unregisterReceiver(this.commandReceiver);
         // Passing 0 as the event mask stops all callbacks to this listener.
         this.telephonyManager.listen(this.phoneStateListener, 0);
         this.receiversRegistered = false;
      }

   }

   protected void initService() {
      // Sent before this service's own receivers are registered, so the service does not receive
      // its own first announcement.
      this.sendBroadcast(new Intent("ki.tp.action.broadcast.LOCKSERVICE"));
      this.registerReceivers();
   }

   protected void onCommand(Intent intent) {
   }

   protected void onStartLocked() {
   }

   protected void onNewCommand(Intent intent) {
   }

   protected void onScreenSleep() {
      LockUtils.log("LockService", "onScreenSleep()");
   }

   protected void onScreenOn() {
   }

   protected void onUnlocked() {
   }

   protected void onPhoneRinging() {
   }

   protected void onTimeChanged() {
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      this.showForegroundNotice();
      this.initService();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.unregisterReceivers();
      this.stopForeground(true);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // The first start registers and marks started; later starts only forward the intent to
      // onCommand.
      if(this.started) {
         this.onCommand(intent);
      } else {
         this.registerReceivers();
         this.onCommand(intent);
         this.started = true;
      }

      // 1 is START_STICKY: the system restarts a killed service and may call onCommand with a null
      // intent, which subclasses must handle.
      return 1;
   }
}
