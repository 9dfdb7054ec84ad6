/*
 * Stand-in for the community feed screen, which ran on the Umeng community SDK (not rebuilt). It
 * opens as a plain screen that says the community is not available here.
 */
package com.callevel.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvalio.unlock.R;

public class FeedMainActivity extends Activity {

    public static void startNewFeed(Activity activity) {
        activity.startActivity(new Intent(activity, FeedMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.community_not_available);
        setContentView(text);
    }
}
