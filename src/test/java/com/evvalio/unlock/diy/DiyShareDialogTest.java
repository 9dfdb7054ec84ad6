package com.evvalio.unlock.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.evvalio.unlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import weibo.qzone.OAuthActivity;

@RunWith(RobolectricTestRunner.class)
public class DiyShareDialogTest {
    private Application app;
    private Activity host;
    private ListView list;

    @Before
    public void openShareSheet() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent()
                .putExtra("share_text", "my lock")
                .putExtra("diy_share_url", " http://share.example/diy")
                .putExtra("share_image_path", "/nonexistent/preview.png")
                .putExtra("currIconName", "catDIY1");
        DiyShareDialog dialog = new DiyShareDialog(host, R.style.diy_share_dialog_style, intent);
        dialog.show();
        list = dialog.findViewById(R.id.diy_share_list);
    }

    private void tap(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsWithNoMessagingAppTellsTheUser() {
        shadowOf(app).checkActivities(true);
        tap(DiyShareDialog.DUANXIN);
        assertEquals(app.getString(R.string.sms_showmyvoice_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetClosedShownAgainAndClosedAgainDoesNotCrash() {
        DiyShareDialog dialog = new DiyShareDialog(host, R.style.diy_share_dialog_style,
                new Intent().putExtra("currIconName", "catDIY1"));
        dialog.show();
        dialog.dismiss();
        dialog.show();
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatNotInstalledOpensItsDownloadPage() {
        tap(DiyShareDialog.WEIXIN);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin.qq.com", next.getData().getHost());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatMomentsShareOfAPictureThatIsNoImageGoesOutWithoutThumbnail() throws Exception {
        File picture = new File(app.getFilesDir(), "preview.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("not an image".getBytes("UTF-8"));
        out.close();
        DiyShareDialog dialog = new DiyShareDialog(host, R.style.diy_share_dialog_style, new Intent()
                .putExtra("share_text", "my lock")
                .putExtra("share_image_path", picture.getPath())
                .putExtra("currIconName", "catDIY1"));
        dialog.show();
        list = dialog.findViewById(R.id.diy_share_list);
        tap(DiyShareDialog.WEIXIN_PYQ);
        // the stand-in WeChat API refuses the send (no client), which the dialog reports
        assertEquals(app.getString(R.string.share_weixin_friend_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tencentWeiboShareResumesAfterTheQqLogin() {
        tap(DiyShareDialog.TENGXUN);
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(OAuthActivity.class.getName(), login.getComponent().getClassName());

        OAuthActivity page = Robolectric.buildActivity(OAuthActivity.class, login).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://theme-site.example/qq_callback?#access_token=TOKEN&expires_in=7776000");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        // the resumed share goes to Tencent Weibo, whose stand-in service reports it not sent
        assertEquals(app.getString(R.string.diy_share_tengxun_cancle), ShadowToast.getTextOfLatestToast());
    }
}
