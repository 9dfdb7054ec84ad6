package com.evvalio.unlock.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ui.fragments.SameAuthorFragment;
import com.evvalio.unlock.ui.widget.views.BaseTopRelativeLayout;

/**
 * 同作者其他锁屏: 标题为作者名, 内容为 SameAuthorFragment (intent 的 "authorName" 作为参数 "author_name")
 */
public class SameAuthorInterfaceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_author);
        String authorName = getIntent().getStringExtra("authorName");
        if (authorName == null) {
            authorName = "";
        }
        BaseTopRelativeLayout top = (BaseTopRelativeLayout) findViewById(R.id.same_author_top);
        top.setTitle(authorName);
        top.setBacKClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        if (savedInstanceState == null) {
            SameAuthorFragment fragment = new SameAuthorFragment();
            Bundle args = new Bundle();
            args.putString("author_name", authorName);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.same_author_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
