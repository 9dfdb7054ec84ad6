/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaces. Each uncaught throwable is first passed with the saved application context to b.b and
 * then handed to the previous handler. a(i) must be called before any exception arrives, because b
 * is used without a null check.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.common.Log;

class a_2
  implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler a;
  private i b;
  private Context c;

  public a_2()
  {
  }

  public void a(i reporter)
  {
    this.b = reporter;
  }

  private void a(Throwable throwable)
  {
    if (throwable == null) {
      Log.e("MobclickAgent", "Exception is null in handleException");
      return;
    }
    this.b.b(this.c, throwable);
  }

  public void a(Context context) {
    // This check stops a second install, which would save this object as its own previous handler
    // and make uncaughtException call itself without end.
    if (Thread.getDefaultUncaughtExceptionHandler() != this) {
      this.c = context.getApplicationContext();
      this.a = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  public void uncaughtException(Thread thread, Throwable throwable) {
    a(throwable);
    // If no handler was installed before, the throwable stops here after being reported.
    if (this.a != null)
      this.a.uncaughtException(thread, throwable);
  }
}
