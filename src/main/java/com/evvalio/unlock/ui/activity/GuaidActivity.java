package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.obvelia.common.utils.PhoneUtils;

/**
 * 功  能：首次安装（或新版本）打开客户端时的引导页。
 * DailyLockerMainActivity opens it while ProcessDataSP[versionName] is false; it sets that key, so
 * the guide shows once per version. The last page's button returns to the main screen.
 */
public class GuaidActivity extends Activity {

    private static final int[] GUAID_PAGES = {R.drawable.guaid_page_1, R.drawable.guaid_page_2,
            R.drawable.guaid_page_3};

    private ViewPager guaid_vp;
    private Button guaid_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaid);
        TTApplication.getProcessDataSPOperator().putValue(
                PhoneUtils.getInstance(this).getCurrVersion(), true);

        guaid_vp = (ViewPager) findViewById(R.id.guaid_vp);
        guaid_enter = (Button) findViewById(R.id.guaid_enter);
        guaid_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUAID_PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuaidActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(GUAID_PAGES[position]);
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        guaid_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                guaid_enter.setVisibility(position == GUAID_PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        guaid_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
