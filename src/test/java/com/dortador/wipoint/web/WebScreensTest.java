/*
 * Starts each web-backed screen under Robolectric with the intent extras it reads: SubWebActivity,
 * SettingActivity, SplashActivity, CategoryWebActivity and a BottomNavigationView. Checks cover
 * the URLs loaded into the WebView, back and finish behaviour, reactions to EventBus messages,
 * stored switches and the intents started. Most tests go through the WebScreen helper, which
 * exposes activity, web, controller and events and supplies nextStarted, idle and until. Tests
 * that create a WebScreen close it at the end. Relative links such as "/pd/1" are expected to load
 * as ImageUrlBuilder.baseUrl followed by the path.
 */
package com.dortador.wipoint.web;

import static com.dortador.wipoint.web.WebScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.ImageUrlBuilder;
import app.event.EventMessage;
import app.event.LoginEventKey;
import app.sensor.PrefsStore;

import com.dortador.wipoint.DaisoApplication;
import com.dortador.wipoint.R;
import com.dortador.wipoint.activity.CategoryWebActivity;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.ReplyModeResolver;
import com.dortador.wipoint.activity.SettingActivity;
import com.dortador.wipoint.activity.SplashActivity;
import com.dortador.wipoint.activity.SubWebActivity;
import com.dortador.wipoint.view.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The web screens, each started by the intent that opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Test
    public void subWebLoadsItsLinkAndHidesTheSpinnerOnceLoaded() throws Exception {
        // The "INTENT_URL_LINK" extra is a path, so the WebView loads "/pd/1" appended to baseUrl.
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        View spinner = sub.activity.findViewById(R.id.progress);
        assertEquals(ImageUrlBuilder.baseUrl + "/pd/1", shadowOf(sub.web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // The spinner stays visible until pageLoaded reports the load finished, then it is hidden.
        sub.pageLoaded();
        assertEquals(View.GONE, spinner.getVisibility());
        sub.close();
    }

    @Test
    public void subWebBackGoesBackInTheWebThenFinishes() throws Exception {
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        // With web history available, back calls goBack exactly once and the activity keeps
        // running; without history, back finishes it.
        shadowOf(sub.web).setCanGoBack(true);
        sub.activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(sub.web).getGoBackInvocations());
        assertFalse(sub.activity.isFinishing());

        shadowOf(sub.web).setCanGoBack(false);
        sub.activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(sub.activity.isFinishing());
        sub.close();
    }

    @Test
    public void subWebLoadsTheLinkOfANewIntent() throws Exception {
        ActivityController<SubWebActivity> controller = Robolectric.buildActivity(SubWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubWebActivity.class).putExtra("INTENT_URL_LINK", "/pd/1")).setup();
        // A new intent delivered to the running activity must reload its WebView with the new
        // link, "/pd/2".
        controller.newIntent(new Intent().putExtra("INTENT_URL_LINK", "/pd/2"));
        View web = controller.get().findViewById(R.id.nested_webview);
        assertEquals(ImageUrlBuilder.baseUrl + "/pd/2", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }

    @Test
    public void subWebAnswersLoginLogoutAndFinishEvents() throws Exception {
        // Clearing USER_NO starts the screen logged out.
        PrefsStore.getInstance().putString("USER_NO", "");
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));

        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.LOGIN_SUCC, new HashMap<>()));
        assertTrue(sub.activity.getLoggedIn());
        // MOVE_URL logs the screen out. The last entry of sub.events is then a CHANGE_PHONE
        // message whose login flag is false.
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.MOVE_URL, 0));
        assertFalse(sub.activity.getLoggedIn());
        EventMessage change = sub.events.get(sub.events.size() - 1);
        assertEquals(ReplyModeResolver.EventCode.CHANGE_PHONE, change.code);
        assertEquals(false, change.params.get(LoginEventKey.KEY_LOGIN_FLAG));

        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.LOGIN_AOS_REFLASH, 0));
        // LOGIN_AOS_REFLASH evaluates requestFinishLogin with an empty argument in the page.
        assertEquals("requestFinishLogin('')", shadowOf(sub.web).getLastEvaluatedJavascript());
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.CLOSE_APP, 0));
        assertTrue(sub.activity.isFinishing());
        sub.close();
    }

    @Test
    public void subWebRoutesOnlyOnceThePageHasLoaded() throws Exception {
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        // A route requested before the page has loaded evaluates nothing yet.
        sub.activity.moveRoute3("/pd/9");
        assertEquals(null, shadowOf(sub.web).getLastEvaluatedJavascript());

        sub.pageLoaded();
        WebScreen.idle(100);
        // Once loaded and idled 100, the path is passed JSON-encoded, with its slashes escaped as
        // "\/".
        assertEquals("moveRoute(\"\\/pd\\/9\")", shadowOf(sub.web).getLastEvaluatedJavascript());
        sub.close();
    }

    @Test
    public void settingsStoreTheSwitchesShowTheVersionAndDeleteTheCache() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        CompoundButton qr = setting.findViewById(R.id.sw_qr);
        CompoundButton shake = setting.findViewById(R.id.sw_shake);
        qr.setChecked(!qr.isChecked());
        shake.setChecked(false);
        // The default passed to getBoolean is the opposite of the switch state, so equality holds
        // only if the new state was stored.
        assertEquals(qr.isChecked(), PrefsStore.getInstance().getBoolean("PREF_QR_SETTING", !qr.isChecked()));
        assertFalse(PrefsStore.getInstance().getBoolean("PREF_SHAKE_SETTING", true));
        assertEquals(DaisoApplication.Companion.getVersionName(), ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        // Creates a file under the cache directory's "page" folder so the delete action has
        // something to remove.
        File cached = new File(setting.getCacheDir(), "page/cached.bin");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.tv_cache_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test expects the dialog's btn_cancel button to delete the cached file and close the
        // dialog.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashFadesAfterTenSecondsAndFinishes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 9000 the splash is still open; 2000 more, 11000 in all, must have finished it.
        WebScreen.idle(9000);
        assertFalse(splash.isFinishing());
        WebScreen.idle(2000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void categoryScreenShowsTheCategoriesAndLoadsTheSelectedPage() throws Exception {
        // The large and middle category paths arrive as extras; the large one selects the tab and
        // the title.
        WebScreen<CategoryWebActivity> category = new WebScreen<>(CategoryWebActivity.class,
                new Intent().putExtra("INTENT_LARGE_CATE_URL", "/ds/exhCtgr/CTGR_00010")
                        .putExtra("INTENT_MIDDLE_CATE_URL", "/ds/exhCtgr/CTGR_00012"));
        TabLayout tabs = category.activity.findViewById(R.id.tab_large_cate);
        WebScreen.until(() -> tabs.getTabCount() > 0);
        WebScreen.idle(600);
        assertEquals(2, tabs.getTabCount());
        assertEquals("주방용품", ((TextView) category.activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView middle = category.activity.findViewById(R.id.hrv_middle_cate);
        assertEquals(2, middle.getAdapter().getItemCount());
        RecyclerView small = category.activity.findViewById(R.id.hrv_small_cate);
        WebScreen.until(() -> small.getAdapter() != null);
        assertEquals(2, small.getAdapter().getItemCount());
        // The page loaded is CTGR_00013, not the middle path CTGR_00012 that was passed in.
        assertEquals(ImageUrlBuilder.baseUrl + "/ds/exhCtgr/CTGR_00013", shadowOf(category.web).getLastLoadedUrl());
        // Brought back with another category, the screen shows that one.
        category.controller.newIntent(new Intent().putExtra("INTENT_LARGE_CATE_URL", "/ds/exhCtgr/CTGR_00020"));
        TextView title = category.activity.findViewById(R.id.tv_title);
        WebScreen.until(() -> "욕실용품".equals(title.getText().toString()));
        WebScreen.idle(600);
        assertEquals("욕실용품", title.getText().toString());
        assertEquals(2, tabs.getTabCount());
        // The new large category selects the second of the two tabs, position 1.
        assertEquals(1, tabs.getSelectedTabPosition());

        category.activity.findViewById(R.id.iv_home).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity with "/ds" as its home URL.
        assertEquals("/ds", home.getStringExtra("INTENT_HOME_URL"));
        category.activity.findViewById(R.id.iv_back).performClick();
        assertTrue(category.activity.isFinishing());
        category.close();
    }

    @Test
    public void bottomNavigationOpensHomeAndTheLoginForMyPage() throws Exception {
        // Logged out, the "my" entry is expected to lead to login rather than to the member page.
        PrefsStore.getInstance().putString("USER_NO", "");
        SubWebActivity host = Robolectric.setupActivity(SubWebActivity.class);
        // The view is built directly on a SubWebActivity host with an empty attribute set; its
        // clicks start activities from that host.
        BottomNavigationView bottom = new BottomNavigationView(host, Robolectric.buildAttributeSet().build());
        bottom.findViewById(R.id.ll_recommand).performClick();
        assertEquals("/ds", nextStarted().getStringExtra("INTENT_HOME_URL"));

        bottom.findViewById(R.id.ll_my).performClick();
        String link = nextStarted().getStringExtra("INTENT_URL_LINK");
        // Only the part up to the first "=" is compared: baseUrl + "/appAdapter2?route=". The
        // encoded rest must decode to JSON holding the returnUrl path of the member page.
        assertEquals(ImageUrlBuilder.baseUrl + "/appAdapter2?route=", link.substring(0, link.indexOf('=') + 1));
        assertTrue(Uri.decode(link).contains("\"returnUrl\":{\"path\":\"/mb/mbc/SCR_MBC_0047A\"}"));
    }
}
