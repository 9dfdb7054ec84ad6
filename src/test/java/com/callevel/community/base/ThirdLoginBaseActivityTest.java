package com.callevel.community.base;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginBaseActivityTest {

    public static class LoginScreen extends ThirdLoginBaseActivity {
        String clicked = "";

        @Override
        public View setChildView(LayoutInflater layoutInflater) {
            LinearLayout layout = new LinearLayout(this);
            int[] texts = {R.id.login_top, R.id.login_bottom_tv, R.id.login_hint};
            for (int id : texts) {
                TextView text = new TextView(this);
                text.setId(id);
                layout.addView(text);
            }
            int[] icons = {R.id.login_sina, R.id.login_qq, R.id.login_wechat};
            for (int id : icons) {
                ImageView icon = new ImageView(this);
                icon.setId(id);
                layout.addView(icon);
            }
            return layout;
        }

        @Override public String setTopTitle() { return "登录"; }
        @Override public void initView() { }
        @Override public String InitHintText() { return "top"; }
        @Override public String InitBottomText() { return "bottom"; }
        @Override public void InitClickText(TextView hint) { hint.setText("hint"); }
        @Override public void sinaLoginClick() { clicked += "sina"; }
        @Override public void qqLoginClick() { clicked += "qq"; }
        @Override public void wechatLoginClick() { clicked += "wechat"; }
    }

    @Test
    public void theLoginScreenShowsItsTextsAndRoutesTheIcons() {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals("top", ((TextView) screen.findViewById(R.id.login_top)).getText().toString());
        screen.findViewById(R.id.login_qq).performClick();
        assertEquals("qq", screen.clicked);
    }
}
