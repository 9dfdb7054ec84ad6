/*
 * Stand-in for afinal's FinalActivity (afinal is not served by Maven). The navigator screens use
 * none of its view injection, so it is a plain Activity.
 */
package net.tsz.afinal;

import android.app.Activity;

public class FinalActivity extends Activity {
}
