/*
 * Holds static class slots and a logout flag, and opens the main navigation screen with a
 * left-slide transition whose animations are looked up by name.
 */
package com.gallevel.funnavi.interface2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gallevel.funnavi.FunNavMainActivity;
import com.gallevel.funnavi.util.ResIdFinder;

    public   class FunNavIndex
       {
          public static Class FunSettingClass = null;
          public static Class FunMainClass = null;
          public static Class FunUXLockClass = null;
          public static Class FunDIYClass = null;
          
          public static boolean isLogOut = true;
          
          /**
           * The context must be an Activity: it is cast only after startActivity, so any other
           * context throws ClassCastException once the screen is already launched.
           */
          public static void gotoFunNav(Context context)
          {
              Intent mIntent = new Intent(context, FunNavMainActivity.class);
              context.startActivity(mIntent);  
              ((Activity) context).overridePendingTransition(ResIdFinder
                      .getR(context, "R.anim.left_in"), ResIdFinder.getR(context,
                      "R.anim.left_out"));
          }
      }
