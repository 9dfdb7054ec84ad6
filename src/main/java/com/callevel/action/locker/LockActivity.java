/*
 * Base lock-screen activity that subclasses shape through empty hook methods such as
 * createLockView, onLockEvent and isDismissable. onCreate opens the settings database, starts a
 * one-second timer task, registers three broadcast receivers and installs the view from
 * createLockView, reporting a NullPointerException through onError when it is null. Shake listener
 * motion is forwarded to onLockEvent, and the listener runs only between onResume and onPause.
 * Each key press reads the "ring" and "is_unlock_Emergency" flags from the database to decide
 * whether volume keys change music volume and whether a back/volume-up pair broadcasts the
 * emergency unlock. onDestroy stops the receivers and timer, then broadcasts the UNLOCKED action
 * that both services listen for.
 */
package com.callevel.action.locker;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvalio.unlock.mysqlite.DataBaseInfoManager;

import java.util.Timer;
import java.util.TimerTask;

public class LockActivity extends Activity implements ShakeCallback {
   public DataBaseInfoManager dbManager;
   CloseRunnable closeTask;
   UnlockRunnable unlockTask;
   OverlayWindowRunnable raiseWindowTask;
   LockMessageHandler lockHandler;
   BatteryReceiver batteryReceiver;
   PhoneStateReceiver phoneStateReceiver;
   LockBroadcastReceiver unlockReceiver;
   /**
    * Set in onKeyDown and cleared in onKeyUp, so these flags are true only while the key is held
    * down; the emergency check reads them before the current key updates them.
    */
   private boolean backPressed = false;
   private boolean volumeUpPressed = false;
   int pendingKeyCode = -1;
   /**
    * Guards against registering twice and against unregistering receivers that were never
    * registered, which would make unregisterReceiver throw IllegalArgumentException.
    */
   private boolean receiversRegistered = false;
   private AudioManager audioManager;
   private ShakeSensorListener lockController;
   private View lockView;
   public boolean enabled = false;
   public boolean active = false;
   /**
    * Scheduled in onCreate and cancelled in onDestroy; a cancelled Timer cannot be reused, so each
    * activity instance gets its own.
    */
   Timer timer = new Timer();
   LockRefreshHandler statusTask;
   TimerTask timerTask;

   /**
    * The helpers are built here, each holding this activity, so they already exist when onCreate
    * schedules the timer task and registers the receivers.
    */
   public LockActivity() {
      this.closeTask = new CloseRunnable(this);
      this.unlockTask = new UnlockRunnable(this);
      this.raiseWindowTask = new OverlayWindowRunnable(this);
      this.lockHandler = new LockMessageHandler(this);
      this.batteryReceiver = new BatteryReceiver(this);
      this.phoneStateReceiver = new PhoneStateReceiver(this);
      this.unlockReceiver = new LockBroadcastReceiver(this);
      this.statusTask = new LockRefreshHandler(this);
      this.timerTask = new LockTimerTask(this);
   }

   private void registerReceivers() {
      if(!this.receiversRegistered) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("ki.tpad.broadcast.unlock_event");
         filter.addAction("ki.tpad.broadcast.unlock_event_jinji");
         filter.addAction("ki.tpad.broadcast.unlock_miss_call");
         filter.addAction("ki.tpad.broadcast.unlock_miss_sms");
         filter.addAction("ki.tpad.broadcast.unlock_open_navigator");
         filter.addAction("ki.tpad.broadcast.unlock_open_SMS");
         filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
         filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
         filter.addAction("android.intent.action.POWER_USAGE_SUMMARY");
         filter.addAction("android.intent.action.BATTERY_CHANGED");
         // BATTERY_CHANGED is also in the first filter, so unlockReceiver and batteryReceiver both
         // receive battery updates.
         IntentFilter batteryreceiver = new IntentFilter("android.intent.action.BATTERY_CHANGED");
         IntentFilter phonestatereceiver = new IntentFilter("android.intent.action.PHONE_STATE");
         // Integer.MAX_VALUE priority puts this receiver first among ordered receivers of the
         // phone state broadcast.
         phonestatereceiver.setPriority(2147483647);
         this.registerReceiver(this.unlockReceiver, filter);
         this.registerReceiver(this.phoneStateReceiver, phonestatereceiver);
         this.registerReceiver(this.batteryReceiver, batteryreceiver);
         this.receiversRegistered = true;
      }

   }

   private void unregisterReceivers() {
      if(this.receiversRegistered) {
         this.unregisterReceiver(this.batteryReceiver);
         this.unregisterReceiver(this.phoneStateReceiver);
         this.unregisterReceiver(this.unlockReceiver);
         this.receiversRegistered = false;
      }

   }

   /**
    * Receivers are registered before the view is created, so they stay registered even when
    * createLockView returns null; the motion callback is attached only when a view was installed.
    */
   private void initLockView() {
      this.lockController = new ShakeSensorListener(this.getApplicationContext());
      this.registerReceivers();
      this.lockView = this.createLockView();
      if(this.lockView != null) {
         this.setContentView(this.lockView);
         this.lockController.setCallback(this);
      } else {
         this.onError(new NullPointerException("LockView is null!!!"));
      }

   }

   protected void onLockKey(int keyCode) {
   }

   /**
    * The motion state becomes the event type, and x and y are passed after it, matching
    * onLockEvent's parameter order.
    */
   @Override
   public void onMotion(int x, int y, int state) {
      this.onLockEvent(state, x, y);
   }

   public void onLockEvent(int type, int x, int y) {
   }

   public void onUnlockIntent(Intent intent) {
   }

   protected void onError(Exception e) {
   }

   /**
    * Returning null by default means a subclass that does not override this gets onError with a
    * NullPointerException and no content view.
    */
   protected View createLockView() {
      return null;
   }

   protected void onBeforeShow() {
   }

   protected void onAfterShow() {
   }

   protected void onRepaint() {
   }

   protected void onCancelled() {
   }

   protected void onTimeTick() {
   }

   protected void onBatteryChanged() {
   }

   protected void onPhoneStateChanged() {
   }

   /**
    * By default an unlock is treated the same as a time change.
    */
   public void onUnlocked() {
      this.onTimeChanged();
   }

   public void onTimeChanged() {
   }

   /**
    * False keeps the activity in locking mode: onPause re-raises the window, onDestroy removes
    * that pending task, and focus changes go to LockUtils; subclasses return true to turn all
    * three off.
    */
   public boolean isDismissable() {
      return false;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   @Override
   protected void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.dbManager = new DataBaseInfoManager(this.getApplicationContext());
      // No initial delay and a 1000 ms period, so timerTask runs at once and then every second on
      // the Timer's own thread, not the UI thread.
      this.timer.schedule(this.timerTask, 0L, 1000L);
      // dbManager is created first because key handling reads from it on every press.
      this.initLockView();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.unregisterReceivers();
      this.timer.cancel();
      // Sent on every destroy, whatever ended the activity, so the services see the lock as gone
      // each time.
      this.sendBroadcast(new Intent("ki.tp.action.broadcast.UNLOCKED"));
      Log.e("LockActivity", "onDestroy() sendBroadcast(new Intent(LockService.ACTION_RECEIVED_UNLOCKED))");
      // Pending runnables are removed so none of them runs against a destroyed activity.
      this.lockHandler.removeCallbacks(this.unlockTask);
      this.lockHandler.removeCallbacks(this.closeTask);
      if(!this.isDismissable()) {
         this.lockHandler.removeCallbacks(this.raiseWindowTask);
      }

      this.unlockTask = null;
      this.closeTask = null;
      this.raiseWindowTask = null;
      if(this.lockView != null) {
         this.lockView = null;
      }

      if(this.lockController != null) {
         this.lockController = null;
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Starts true, so any key not handled below, including back, is consumed and never reaches
      // the default activity handling.
      boolean intercept = true;
      boolean is_emergency_call = this.dbManager.getBoolValueByKeyFromSqlite("is_unlock_Emergency", "false");
      // back followed by volume up (or the reverse) triggers the emergency unlock
      if(this.backPressed && keyCode == 24) {
         // Example: back goes down and sets backPressed; while it is still held, volume up arrives
         // here and the emergency broadcast is sent once, if the database flag allows it.
         // Releasing back first clears the flag and nothing fires.
         this.backPressed = false;
         if(is_emergency_call) {
            this.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event_jinji"));
         }
      } else if(this.volumeUpPressed && keyCode == 4) {
         this.volumeUpPressed = false;
         if(is_emergency_call) {
            this.sendBroadcast(new Intent("ki.tpad.broadcast.unlock_event_jinji"));
         }
      }

      // Looked up lazily on the first key press; "audio" is the AUDIO_SERVICE name.
      if(this.audioManager == null) {
         this.audioManager = (AudioManager)this.getSystemService("audio");
      }

      // Back falls into the default branch and stays consumed. Each volume key, when "ring" is
      // true, adjusts the music stream with the volume UI and returns true; otherwise it returns
      // false so the system handles it.
      switch(keyCode) {
      case 4:
         this.backPressed = true;
      default:
         break;
      case 24:
         this.volumeUpPressed = true;
         if(this.audioManager != null && this.dbManager.getBoolValueByKeyFromSqlite("ring", "false")) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return intercept;
         }

         intercept = false;
         break;
      case 25:
         if(this.audioManager != null && this.dbManager.getBoolValueByKeyFromSqlite("ring", "false")) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return intercept;
         }

         intercept = false;
      }

      return intercept;
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      // Mirrors onKeyDown: back and unknown keys are consumed, and volume keys are consumed only
      // when the "ring" flag is set.
      boolean intercept = false;
      switch(keyCode) {
      case 4:
         this.backPressed = false;
         intercept = true;
         break;
      case 24:
         this.volumeUpPressed = false;
         if(this.dbManager.getBoolValueByKeyFromSqlite("ring", "false")) {
            intercept = true;
         }
         break;
      case 25:
         if(this.dbManager.getBoolValueByKeyFromSqlite("ring", "false")) {
            intercept = true;
         }
         break;
      default:
         intercept = true;
      }

      return intercept;
   }

   @Override
   protected void onPause() {
      // When not dismissable, the window type is changed and raiseWindowTask is posted to run 180
      // ms after the pause.
      if(!this.isDismissable()) {
         this.getWindow().setType(2);
         this.lockHandler.postDelayed(this.raiseWindowTask, 180L);
      }

      super.onPause();
      // The shake listener is stopped here and restarted in onResume, so motion events arrive only
      // while the activity is in the foreground.
      if(this.lockController != null) {
         this.lockController.stop();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      if(this.lockController != null) {
         this.lockController.start();
      }

   }

   @Override
   public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
      super.onWindowAttributesChanged(params);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      if(!this.isDismissable()) {
         // Runs before super, on every focus gain or loss, whenever the activity is not
         // dismissable.
         LockUtils.handleFocusChange(this.getApplicationContext());
      }

      super.onWindowFocusChanged(hasFocus);
   }
}
