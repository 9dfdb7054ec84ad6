package com.obvelia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class PhoneUtilsTest {

    private Context context;
    private PhoneUtils phoneUtils;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        phoneUtils = PhoneUtils.getInstance(context);
    }

    @Test
    public void designSizesScaleWithTheScreenWidth() {
        // a 1080-pixel-wide screen at density 2
        assertEquals(1080, phoneUtils.getPhoneScreen().widthPixels);
        assertEquals(1.5f, phoneUtils.getWScale(720), 0.001f);
        assertEquals(150, phoneUtils.get720WScale(100));
        assertEquals(180, phoneUtils.get480WScale(80));
        assertEquals(15, phoneUtils.get1080WScale(15));
        assertEquals(21, phoneUtils.getScaleTextSize(28));
    }

    @Test
    public void theVersionComparedWithTheServersIsTheManifestVersionName() {
        assertEquals("4.1.4", phoneUtils.getPhoneAppVersion());
        assertEquals("4.1.4", phoneUtils.getCurrVersion());
    }

    @Test
    public void aDownloadFitsOnlyWhenTheFolderItGoesToHasTheRoom() {
        // 100 free blocks of 4096 bytes where the not yet made folder would be
        ShadowStatFs.registerStats(context.getFilesDir(), 1000, 100, 100);
        String notYetMade = context.getFilesDir() + "/CHANGEUnlock/video/";
        assertTrue(phoneUtils.isCanDownload(409599, notYetMade));
        assertFalse(phoneUtils.isCanDownload(409600, notYetMade));
    }

    @Test
    public void wifiAndMobileDataAreToldApart() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi);

        assertTrue(phoneUtils.isPhoneCurrWifiOpen());
        assertFalse(phoneUtils.isPhoneCurrNetworkOpen(context));
        assertTrue(phoneUtils.hasNetWork(context));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(phoneUtils.hasNetWork(context));
    }
}
