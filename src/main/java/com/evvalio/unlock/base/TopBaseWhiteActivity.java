/*
 * Base screen for activities with a white top bar. onCreate sets up the system bars, inflates a
 * shared layout and styles its bar, then asks the subclass for a title and a content view and
 * appends that view below the bar. The subclass's setTopTitle(), setChildView() and initView() run
 * in that order, so the child view exists when initView runs but is not yet attached. The public
 * showRightView, setTopTitle and setTopRes calls later change the same bar views, and they depend
 * on the lookups done in onCreate.
 */
package com.evvalio.unlock.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.utils.AndroidWorkaround;
import com.obvelia.common.utils.PhoneUtils;

public abstract class TopBaseWhiteActivity extends FragmentActivity{

    private LinearLayout baseLayout;
    private RelativeLayout top_rl;
    private ImageView top_left;
    private TextView top_title;
    private TextView top_right;

    private ImageView top_bottom_line;

    /**
     * Content view returned by setChildView. It is added to baseLayout as the last step of
     * onCreate.
     */
    private View chilView;

    private String titleString;

    /*
    @overview 在子类里实现，设置顶部title
    ＊＠return String
     */
    public abstract String setTopTitle();

    /*
    @over 子类实现 加载自己的view
    *@return view
     */
    public abstract View setChildView(LayoutInflater fromLayoutInflate);

    /*
    @overview 子类在此初始化自己view中的控件
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and later the translucent bar flags are cleared and layout extends under the
        // bars. The window is then told to paint the bar backgrounds itself, which
        // setStatusBarColor and setNavigationBarColor need in order to take effect. These window
        // changes run before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar_color));

            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // The shared layout must be set before initTopVIEW, because its findViewById calls look up
        // ids inside this layout.
        setContentView(R.layout.community_base_top_layout);
        // 判断底部是否有虚拟Nav
        if(AndroidWorkaround.checkDeviceHasNavigationBar(this))
        {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The bar views are looked up first so that top_title is non-null when the subclass title
        // is applied on the next lines.
        initTopVIEW();
        titleString = setTopTitle();
        top_title.setText(titleString);
        //添加子类自定义view
        chilView = setChildView(getLayoutInflater());

        //调用initView，在子类中find出里面的子view
        initView();
        // initView has already run, so the child view was not yet in the window at that time.
        // Lookups in initView must go through the view setChildView returned, because the
        // Activity's findViewById does not reach it until this line. The child is added with
        // MATCH_PARENT width and height.
        baseLayout.addView(chilView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /*
    @overview 初始化顶部view
     */
    private void initTopVIEW(){
        baseLayout = (LinearLayout)findViewById(R.id.base_layout);
        top_rl = (RelativeLayout)findViewById(R.id.top_rl);
        top_left = (ImageView)findViewById(R.id.top_left);
        top_title = (TextView)findViewById(R.id.top_title);
        top_right = (TextView)findViewById(R.id.top_right);
        top_bottom_line = (ImageView)findViewById(R.id.top_bottom_line);
        //顶部title文字设置
        top_title.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(32));
        top_title.setTextColor(this.getResources().getColor(R.color.app_txt_dark_grey));
        //顶部背景图
        top_rl.setBackgroundResource(R.color.splash);
        // The bar height, the 100-by-60 back button, the 30-unit right margin and the 2-unit
        // divider are all passed through get720WScale rather than used as raw pixels.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(96));
        top_rl.setLayoutParams(topParams);
        //左部返回按钮
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(PhoneUtils.getInstance(this).get720WScale(100),PhoneUtils.getInstance(this).get720WScale(60));
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top_left.setLayoutParams(leftParams);
        //右部按钮 不显示
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.rightMargin = PhoneUtils.getInstance(this).get720WScale(30);
        top_right.setLayoutParams(rightParams);
        top_right.setTextColor(this.getResources().getColor(R.color.app_txt_dark_grey));
        //顶部底部线
        RelativeLayout.LayoutParams bottom_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getInstance(this).get720WScale(2));
        bottom_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        top_bottom_line.setLayoutParams(bottom_param);
        top_bottom_line.setBackgroundResource(R.color.dialog_left_bg_normal);
        top_bottom_line.setVisibility(View.VISIBLE);
        //返回按钮
        top_left.setBackgroundResource(R.drawable.top_back_down);
        // The right button gets a selector background but starts out GONE. Subclasses reveal it
        // through one of the showRightView overloads.
        top_right.setBackgroundResource(R.drawable.community_selector_top_tilte_mine);
        top_right.setVisibility(View.GONE);
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopBaseWhiteActivity.this.finish();
                // overridePendingTransition follows finish so that this exit uses the slide
                // animations instead of the default ones.
                TopBaseWhiteActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

    }

    /*
    @overview 设置是否显示top 右侧按钮
    *@param:1、是否显示2、背景图片id
     */
    public View showRightView(boolean isdisplay,int bg){
        // A bg of 0 keeps whatever background the button already has. For example,
        // showRightView(true, 0) just shows the selector set in initTopVIEW. The view is returned
        // so the caller can attach a click listener.
        if(isdisplay)top_right.setVisibility(View.VISIBLE);
        else top_right.setVisibility(View.GONE);
        if(bg!=0)top_right.setBackgroundResource(bg);
        return top_right;
    }
    /*
   @overview 以文字形式显示top 右侧按钮
   *@param:1、文字内容2、文字大小
    */
    public TextView showRightView(String text,int t){
        // Text mode rebuilds the layout params with a 15-unit right margin instead of the 30 used
        // in initTopVIEW and adds 10-unit padding on every side. setBackgroundColor(0) replaces
        // the selector with a transparent background, and the button is always made visible.
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.rightMargin = PhoneUtils.getInstance(this).get720WScale(15);
        top_right.setLayoutParams(rightParams);
        top_right.setPadding(PhoneUtils.getInstance(this).get720WScale(10),PhoneUtils.getInstance(this).get720WScale(10),PhoneUtils.getInstance(this).get720WScale(10),PhoneUtils.getInstance(this).get720WScale(10));
        top_right.setGravity(Gravity.CENTER);
        top_right.setText(text);
        top_right.setTextSize(PhoneUtils.getInstance(this).getScaleTextSize(t));
        top_right.setBackgroundColor(0);
        top_right.setVisibility(View.VISIBLE);
        return top_right;
    }

    /*
    *@overview 设置title
    *@param title内容
     */
    public void setTopTitle(String title){
        // top_title is assigned only in onCreate, so a call made before that is ignored instead of
        // failing. This overload is told apart from the abstract setTopTitle() by its parameter.
        if(top_title!=null)top_title.setText(title);

    }

    /*
    @overview 设置顶部背景
    *@param:图片id
     */
    public void setTopRes(int res){
        // Same null guard as setTopTitle(String): before onCreate this does nothing.
        if(top_rl!=null)top_rl.setBackgroundResource(res);
    }




}
