/*
 * Robolectric tests that drive the shorts viewer against the stub API server and check what the
 * user sees and what reaches the server. setUp seeds the server and stores a logged-in member
 * before any activity starts, so each test opens the viewer with ShortsTestSupport.open or
 * openLoaded on fresh data. Since the server answers on other threads, each step is followed by
 * waitFor or settle, which run the main looper until the condition holds. The tests then assert on
 * page fragments, dialogs, toasts, started intents, and the server's request log and JSON data.
 * After each test, the SDK queue is drained.
 */
package com.dortador.wipoint.activity;

import static com.dortador.wipoint.activity.ShortsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.BlindDialog;
import app.barcode.ConfirmDialog;
import app.net.AppFlags;
import app.res.IdRes;
import app.sensor.ShortsCacheProvider;
import app.shorts.ui.ShortsMoreSheet;
import app.shorts.ui.ShortsPlayFragment;
import app.shorts.ui.TagProductSheet;

import com.dortador.wipoint.R;

import com.dortador.wipoint.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The shorts viewer, opened with the extras the app's links give it. */
@RunWith(RobolectricTestRunner.class)
public class ShortsActivityTest {
    /**
     * Recreated for every test; tests read its request log by path and edit or inspect its JSON
     * data, whose seeded shorts run S1 through S7 in that order.
     */
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to exist and be seeded before login and before any viewer opens, because
        // the viewer asks for its first page as soon as it is set up.
        server = server();
        login("M100", "daisy", "daisy");
    }

    @After
    public void drain() throws InterruptedException {
        // Drains background SDK work after each test so it cannot run into the next test's server
        // or assertions.
        AppRunner.drainSdk();
    }

    /**
     * Returns only once the adapter exists, loading has ended and the fragment for position 0 has
     * been created; most tests act on that first page right away.
     */
    ShortsActivity openLoaded(String ctenId) throws Exception {
        ShortsActivity activity = open(ctenId, false).get();
        waitFor(() -> activity.pagerAdapter != null && !activity.isLoading && page(activity, 0) != null);
        return activity;
    }

    /**
     * Each call removes one intent from the application's started-activity queue, so consecutive
     * calls see consecutive starts, and the result is null when nothing was started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensAtTheLinkedShortAndLoadsTheNextPage() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        // The first page runs from the linked short to the end of the seed, so S1 gives 7 items;
        // the other tests follow the same rule, with S2 giving 6, S3 giving 5 and S4 giving 4.
        waitFor(() -> activity.ctenList.size() == 7);
        assertEquals("S1", activity.ctenList.get(0).getShrtfCtenDtl().getCtenId());
        assertEquals(7, activity.pagerAdapter.getItemCount());
        ShortsPlayFragment page = page(activity, 0);
        assertEquals("S1", page.shortId);
        assertTrue(page.player.getPlayWhenReady());
        assertEquals("주방 수납 꿀팁", page.titleText.getText().toString());
        // The seeded view count of 1234 is shown with a thousands separator and a suffix.
        assertEquals("1,234명", page.viewCountText.getText().toString());
        // The next page's videos are prefetched into the shorts cache.
        waitFor(() -> ShortsCacheProvider.cache.getKeys().toString().contains("/files/shorts/S7.mp4"));
    }

    @Test
    public void theAppsShortsLinkOpensTheViewer() throws Exception {
        // Starts the app from its launcher with the shorts deep link and allows up to 15000 ms for
        // it to come up.
        AppRunner runner = new AppRunner().run(AppRunner.launcherIntent("daisomall://showShortsDetail?ctenId=S3&isScrap=Y"), 15000);
        // MainActivity's launcher waits 200 ms before it starts the viewer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        runner.settle(3000);
        ShortsActivity activity = (ShortsActivity) runner.resumed();
        assertEquals("S3", activity.shortsId);
        assertTrue(activity.isScrap);
        waitFor(() -> activity.isPaused);
        // The first page runs from S3 to the end; in scrap mode the next page asks for scraps only.
        assertEquals(5, activity.ctenList.size());
        // Reads the first request recorded for the next-page endpoint, which has to carry the
        // scrap category because the link set isScrap=Y.
        assertEquals("scrap", server.requests("/api/ug/ugd/v2/selMblMtCtenList").get(0).json().get("ctenCategory").getAsString());
    }

    @Test
    public void anEmptyOrUndefinedIdShowsTheEmptyDialogAndCloses() throws Exception {
        // Never waits for loading, because no list request should be sent for this id.
        ShortsActivity activity = open("undefined", false).get();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shorts_cten_empty), ((TextView) dialog.binding.view3).getText().toString());
        // With view2 hidden, view1 is the only button offered, and clicking it finishes the
        // activity.
        assertEquals(View.GONE, dialog.binding.view2.getVisibility());
        dialog.binding.view1.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(server.requests("/api/ug/ugd/v2/selMblCtenList").isEmpty());
    }

    @Test
    public void pagingStopsAtTheEndOfTheList() throws Exception {
        // S4..S7 are the last four: the first page holds them and the next page call finds no more.
        ShortsActivity activity = openLoaded("S4");
        waitFor(() -> activity.isPaused);
        // Index 3 is the last of the four items S4 through S7, so reaching it would trigger a
        // further page request if there were more; the single recorded next-page call shows that
        // paging stopped.
        activity.binding.viewpagerShorts.setCurrentItem(3, false);
        settle(300);
        assertEquals(4, activity.ctenList.size());
        assertEquals(1, server.requests("/api/ug/ugd/v2/selMblMtCtenList").size());
    }

    @Test
    public void theShownPagePlaysAndTheOthersPause() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        waitFor(() -> page(activity, 1) != null);
        activity.binding.viewpagerShorts.setCurrentItem(1, false);
        // Only the page on screen should be playing once the pager moves, so the test waits for
        // page 1 to play and then expects page 0 to be paused.
        waitFor(() -> page(activity, 1).player != null && page(activity, 1).player.getPlayWhenReady());
        assertFalse(page(activity, 0).player.getPlayWhenReady());
        assertEquals(1, activity.currentPosition);
        // One view-count update is sent per shown page, for page 0 and then page 1, so at least
        // two requests are expected.
        waitFor(() -> server.requests("/api/ug/common/updCtenInct").size() >= 2);
        // Item 0 of the seed is S1, and its count of 1234 rises by one to 1235 after it is viewed.
        waitFor(() -> ((com.google.gson.JsonObject) server.data.getAsJsonObject("shorts").getAsJsonArray("items").get(0)).get("inct").getAsInt() == 1235);
    }

    @Test
    public void aShortOverTheReportLimitShowsTheBlindDialogAndNoPlayer() throws Exception {
        ShortsActivity activity = openLoaded("S5");
        // S5 is seeded over the report limit, so the page shows the blind dialog and never creates
        // a player.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BlindDialog);
        assertNull(page(activity, 0).player);
    }

    @Test
    public void muteSearchExitExpandAndProfile() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        ShortsPlayFragment page = page(activity, 0);
        activity.binding.ivMute.performClick();
        // Mute is a process-wide flag, and the current page's player follows it, with volume 0
        // when muted and 1 after the second click.
        assertTrue(AppFlags.muted);
        assertEquals(0f, page.player.getVolume(), 0f);
        activity.binding.ivMute.performClick();
        assertEquals(1f, page.player.getVolume(), 0f);
        activity.binding.ivSearch.performClick();
        assertEquals(SubWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.expandIcon.performClick();
        assertEquals(View.VISIBLE, page.contentScrollView.getVisibility());
        page.expandIcon.performClick();
        assertEquals(View.GONE, page.contentScrollView.getVisibility());
        page.nameText.performClick();
        // The profile link ends with the short owner's id from the seed data.
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("kimdaiso"));
        activity.binding.ivShortExit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeAndScrapChangeOnTheServerAndOnScreen() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        ShortsPlayFragment page = page(activity, 0);
        assertEquals("2", page.likeCountText.getText().toString());
        page.likeIcon.performClick();
        waitFor(() -> page.isLiked);
        // The like count goes from 2 to 3, and the server's like list for S1 gains member M100.
        assertEquals("3", page.likeCountText.getText().toString());
        assertTrue(server.data.getAsJsonObject("shorts").getAsJsonObject("likes").getAsJsonArray("S1").toString().contains("M100"));
        page.scrapIcon.performClick();
        waitFor(() -> page.isScrapped);
        assertEquals("2", page.scrapCountText.getText().toString());
        assertEquals(activity.getString(R.string.shorts_toast_scrap), toastText());
        // A second click on scrap undoes it and shows the cancel toast instead of the scrap toast.
        page.scrapIcon.performClick();
        waitFor(() -> !page.isScrapped);
        assertEquals(activity.getString(R.string.shorts_toast_cancel_scrap), toastText());
        assertTrue(AppFlags.items.contains("S1"));
    }

    @Test
    public void loggedOutLikeOpensTheLoginPage() throws Exception {
        // Null arguments are stored as empty strings, which leaves the viewer logged out.
        login(null, null, null);
        ShortsActivity activity = openLoaded("S1");
        page(activity, 0).likeIcon.performClick();
        assertEquals(SubWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Gives any stray like request time to arrive before the test checks that none was sent.
        settle(200);
        assertTrue(server.requests("/api/ug/common/v2/updCtenLike").isEmpty());
    }

    @Test
    public void writeAsksForAProfileFirstThenOpensTheWritePage() throws Exception {
        // An empty nickname means there is no profile, so the write button shows the register
        // dialog and starts nothing.
        login("M100", "daisy", "");
        ShortsActivity activity = openLoaded("S1");
        page(activity, 0).writeIcon.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shorts_profile_register), ((TextView) dialog.binding.view3).getText().toString());
        assertNull(nextStarted());
        // With the nickname stored, the same button opens the write page and sets AppFlags.active.
        login("M100", "daisy", "daisy");
        page(activity, 0).writeIcon.performClick();
        assertEquals(SubWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppFlags.active);
    }

    @Test
    public void reportFromThePanelAndFromTheMoreSheet() throws Exception {
        ShortsActivity activity = openLoaded("S3");
        // daisy already reported S3: the panel says so.
        activity.binding.llReport.performClick();
        // The dialog appears only after the server answers the duplicate-report check, so the test
        // waits for it instead of reading it straight away.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shorts_check_report), ((TextView) dialog.binding.view3).getText().toString());
        assertEquals(View.VISIBLE, activity.binding.rlMore.getVisibility());
        dialog.binding.view1.performClick();
        // S4 is not reported yet: the more sheet opens the report page.
        activity.binding.viewpagerShorts.setCurrentItem(1, false);
        waitFor(() -> page(activity, 1) != null && page(activity, 1).moreIcon != null);
        ShortsMoreSheet sheet = openMore(page(activity, 1));
        sheet.getView().findViewById(IdRes.short_more_report_layout).performClick();
        // Two duplicate-report checks are expected: one from the panel for S3 and one from the
        // more sheet for S4.
        waitFor(() -> server.requests("/api/ug/common/selDupeStmt").size() == 2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The report link names short S4, its owner M200 and the logged-in member M100.
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").contains("S4&mbMngNo=M200&lgnMbMngNo=M100"));
    }

    @Test
    public void theModifyPageReloadsTheShortOnReturn() throws Exception {
        // Keeps the controller so the test can pause and resume the activity itself.
        ActivityController<ShortsActivity> controller = open("S2", false);
        ShortsActivity activity = controller.get();
        waitFor(() -> activity.ctenList.size() == 6 && !activity.isLoading);
        activity.binding.llModify.performClick();
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("S2"));
        // Item 1 of the seed is S2; changing its title on the server lets the reload on resume be
        // observed.
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").get(1).getAsJsonObject().addProperty("ctenSj", "욕실 청소 루틴 2");
        controller.pause().resume();
        waitFor(() -> "욕실 청소 루틴 2".equals(activity.ctenList.get(0).getShrtfCtenDtl().getCtenSj()));
        // The reload replaces the short's data in place, so the list still holds six items.
        assertEquals(6, activity.ctenList.size());
    }

    @Test
    public void modifyAndDeleteTheUsersOwnShort() throws Exception {
        ShortsActivity activity = openLoaded("S2");
        waitFor(() -> activity.ctenList.size() == 6);
        ShortsMoreSheet sheet = openMore(page(activity, 0));
        // The report row is hidden on the member's own short.
        assertEquals(View.GONE, sheet.getView().findViewById(IdRes.short_more_report_layout).getVisibility());
        sheet.getView().findViewById(IdRes.short_more_modify_layout).performClick();
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("S2"));
        // Opening the modify page marks the page to reload when the viewer resumes.
        assertTrue(page(activity, 0).needsReload);

        sheet = openMore(page(activity, 0));
        sheet.getView().findViewById(IdRes.short_more_delete_layout).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.binding.view1.performClick();
        // After the delete is confirmed, S2 leaves both the list, which drops from 6 to 5 with S3
        // now first, and the server data.
        waitFor(() -> activity.ctenList.size() == 5);
        assertEquals("S3", activity.ctenList.get(0).getShrtfCtenDtl().getCtenId());
        assertEquals(-1, ShortsTestSupport.indexOfShort(server, "S2"));
    }

    @Test
    public void deletingTheLastShortClosesTheViewer() throws Exception {
        // Only S2 is left after it: the viewer holds one short.
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").remove(2);
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").remove(2);
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").remove(2);
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").remove(2);
        server.data.getAsJsonObject("shorts").getAsJsonArray("items").remove(2);
        ShortsActivity activity = openLoaded("S2");
        settle(300);
        ShortsMoreSheet sheet = openMore(page(activity, 0));
        sheet.getView().findViewById(IdRes.short_more_delete_layout).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.view1.performClick();
        // The viewer finishes once its only short is deleted.
        waitFor(activity::isFinishing);
    }

    @Test
    public void kakaoShareFallsBackToTheWebSharer() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        // With no share app to receive it, the share becomes an ACTION_VIEW on the web sharer,
        // whose validation parameters carry the short's id as JSON.
        activity.binding.ivKakao.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://sharer.kakao.com/"));
        assertTrue(intent.getData().getQueryParameter("validation_params").contains("\"ctenId\":\"S1\""));
    }

    @Test
    public void theShareSheetSharesToLineBandFacebookAndSms() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        ShortsPlayFragment page = page(activity, 0);
        page.exportIcon.performClick();
        // The share sheet is shown through a fragment transaction, so the looper has to run before
        // the sheet can be found by its tag.
        settle(50);
        DialogFragment sheet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("ShortShareFragment");
        sheet.getView().findViewById(IdRes.short_share_line).performClick();
        // The shared text is the short's title followed by its deep link; the SMS body below
        // carries the same text.
        assertTrue(nextStarted().getDataString().startsWith("http://line.me/R/msg/text/?주방 수납 꿀팁 daisomall://showShortsDetail?ctenId=S1"));
        sheet.getView().findViewById(IdRes.short_share_message).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("주방 수납 꿀팁 daisomall://showShortsDetail?ctenId=S1", sms.getStringExtra("sms_body"));
        // This view dismisses the sheet, which is why its tag no longer finds a fragment
        // afterwards.
        sheet.getView().findViewById(IdRes.iv_interaction).performClick();
        settle(50);
        assertNull(page.getChildFragmentManager().findFragmentByTag("ShortShareFragment"));
    }

    @Test
    public void taggedProductsOpenAddToCartAndToggleTheirHeart() throws Exception {
        ShortsActivity activity = openLoaded("S1");
        ShortsPlayFragment page = page(activity, 0);
        RecyclerView goods = page.goodsRecylerView;
        // Measures and lays out the list so its view holders exist; without this,
        // findViewHolderForAdapterPosition returns null.
        layout(goods);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.short_goods_heart_layout).performClick();
        // P1's heart list contains M100 in the seed, so the click toggles the heart off and
        // removes the member.
        waitFor(() -> !ShortsTestSupport.hearts(server, "P1").contains("M100"));
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.short_goods_img).performClick();
        settle(50);
        TagProductSheet sheet = (TagProductSheet) page.getChildFragmentManager().findFragmentByTag("TagProductBottomSheetFragment");
        RecyclerView rows = sheet.getView().findViewById(IdRes.recyclerView);
        layout(rows);
        // The tagged-product sheet lists two products, P1 and P2.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.goodsCart).performClick();
        // P1 goes straight into the cart: the server's cart list grows to one and the cart toast
        // is shown.
        waitFor(() -> server.data.getAsJsonObject("shorts").getAsJsonArray("carts").size() == 1);
        waitFor(() -> activity.getString(R.string.shorts_cart_in).equals(toastText()));
        // An option product asks first; its confirm opens the product page.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.goodsCart).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.binding.view1.performClick();
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("?pdNo=P2&recmYn=Y"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.goodsContainer).performClick();
        // A tap on the row's container opens the product page for P1.
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("?pdNo=P1&recmYn=Y"));
        RecyclerView tags = page.hashtagRecylerView;
        layout(tags);
        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.short_hashtag_layout).performClick();
        // The hashtag link ends with the tag's text, URL-encoded.
        assertTrue(nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("%EC%88%98%EB%82%A9"));
    }

    @Test
    public void aFailedFirstPageLeavesTheViewerEmptyWithoutTheSpinner() throws Exception {
        // S99 is not in the seed, so the single list request fails.
        ShortsActivity activity = open("S99", false).get();
        waitFor(() -> activity.binding.progress.getVisibility() == View.GONE && server.requests("/api/ug/ugd/v2/selMblCtenList").size() == 1);
        settle(200);
        // A failed first page leaves the adapter empty and sends no next-page request.
        assertEquals(0, activity.pagerAdapter.getItemCount());
        assertTrue(server.requests("/api/ug/ugd/v2/selMblMtCtenList").isEmpty());
    }

    /**
     * Clicks the page's more icon and runs the looper for 50 ms so the sheet's fragment
     * transaction commits, then looks the sheet up by its tag.
     */
    static ShortsMoreSheet openMore(ShortsPlayFragment page) throws Exception {
        page.moreIcon.performClick();
        settle(50);
        return (ShortsMoreSheet) page.getChildFragmentManager().findFragmentByTag("ShortMoreFragment");
    }

    /**
     * Toasts use a custom layout, so the text comes from its toastMessage view; the result is null
     * when no toast has been shown.
     */
    static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Gives the list an exact width of 1080 and a height of at most 1920, then lays it out in that
     * box so it binds rows without a window.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }
}
