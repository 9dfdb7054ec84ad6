/*
 * Hosts VideoworksLocalFragment under the local DIY title and slides out to the right when back is
 * pressed.
 */
package com.evvalio.unlock.videodiy;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.base.TopBaseWhiteActivity;

public class VideoworksLocalActivity extends TopBaseWhiteActivity{

    private View view;
    private VideoworksLocalFragment fragment;
    private FragmentManager fragmentManager;

    @Override
    public String setTopTitle() {
        return "本地DIY";
    }

    @Override
    public View setChildView(LayoutInflater layoutInflater) {
        view = layoutInflater.inflate(R.layout.activity_videoworks_local, null);
        return view;
    }

    /**
     * Each call creates a fresh fragment and replaces whatever is in trim_video_diy_local_data, so
     * repeated calls do not stack fragments; commit schedules the change rather than applying it
     * at once.
     */
    @Override
    public void initView() {
        //1.创建需要加载的Fragment
        fragment = new VideoworksLocalFragment();
        //2.创建FragmentManager
        fragmentManager = getSupportFragmentManager();
        //3.开启一个事务
        fragmentManager
                .beginTransaction()
                //4.替换 参数 1、为需要加载的ViewGroup的id，参数二为要加载的Fragment
                .replace(R.id.trim_video_diy_local_data, fragment)
                //5.提交事务
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish followed by overridePendingTransition gives this exit the same slide that the
        // video picker screen uses.
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
