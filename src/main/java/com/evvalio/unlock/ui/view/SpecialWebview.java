/*
 * Shows one of two fixed web pages in an AgentWeb view under the top bar supplied by
 * TopBaseActivity. Whether the launching intent has a "type" extra decides both the URL and the
 * title. Back-key presses go to the web view first.
 */
package com.evvalio.unlock.ui.view;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvalio.unlock.R;
import com.just.library.AgentWeb;
import com.callevel.community.base.TopBaseActivity;

/**
 * 功  能：特殊webview
 */
public class SpecialWebview extends TopBaseActivity {
    private String url;
    private AgentWeb mAgentWeb;
    private View childView;
    private String title;
    private RelativeLayout led_special_webview_bg;

    @Override
    public String setTopTitle() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so any override the base class calls from
        // there already sees them.
        if (getIntent().hasExtra("type")) {
            url = "http://legal.example/file/page2.html";
            title = "服务协议";
        } else {
            url = "http://legal.example/file/page1.html";
            title = "隐私政策";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setChildView(LayoutInflater inflater) {
        // Passing a null root drops the layout file's root layout params; the view is kept so
        // initView can find the container.
        childView = inflater.inflate(R.layout.activity_special_webview, null);
        return childView;
    }

    @Override
    public void initView() {
        led_special_webview_bg = childView.findViewById(R.id.led_special_webview_bg);
        // Below KITKAT_WATCH no AgentWeb is built, mAgentWeb stays null and no page loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The -1, -1 params are MATCH_PARENT, so the web view fills led_special_webview_bg.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(led_special_webview_bg, new RelativeLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // The same version guard as initView keeps this call from reaching a null mAgentWeb; a
            // key the web view handles is consumed, and anything else falls through.
            if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
