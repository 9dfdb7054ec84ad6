/*
 * Replacement for the AgentWeb library (com.just.library.AgentWeb), over the platform WebView:
 * the builder puts a WebView (JavaScript and DOM storage on, links kept inside it) into the given
 * parent, with a thin progress bar along its top while a page loads; go loads the URL. The back
 * key goes back in the page history while there is one.
 */
package com.just.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#1aad19");

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int progressColor = DEFAULT_PROGRESS_COLOR;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            progressColor = DEFAULT_PROGRESS_COLOR;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            if (indicator) {
                ClipDrawable bar = new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL);
                progress.setProgressDrawable(new LayerDrawable(new android.graphics.drawable.Drawable[]{
                        new ColorDrawable(Color.TRANSPARENT), bar}));
                progress.setMax(100);
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
                frame.addView(progress, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
            if (layoutParams != null) {
                parent.addView(frame, layoutParams);
            } else {
                parent.addView(frame);
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {

        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
