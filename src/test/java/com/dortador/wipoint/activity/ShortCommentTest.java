/*
 * Drives a short's comment sheet through its UI against the stub ApiServer. setUp logs in as
 * member M100. openSheet opens short S1, taps its chat icon and waits until the sheet has finished
 * loading. Tests then click rows, type text and accept ConfirmDialogs, and check both the sheet's
 * fields and the comment JSON held in server.data. Comments C1 and C2, the nickname "kimchi",
 * members M200 and M300 and the reply counts come from the data that server() provides. Each send
 * goes through a confirmation dialog accepted with its view1. drainSdk runs after every test.
 */
package com.dortador.wipoint.activity;

import static com.dortador.wipoint.activity.ShortsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.barcode.ConfirmDialog;
import app.shorts.ui.ShortCommentFragment;
import app.shorts.ui.ShortsPlayFragment;
import app.shorts.ui2.ShortCommentViewHolder;

import com.dortador.wipoint.AppRunner;
import com.dortador.wipoint.R;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The comment sheet of a playing short, opened from its chat icon. */
@RunWith(RobolectricTestRunner.class)
public class ShortCommentTest {
    /**
     * Set in setUp; requests(path) and data are read to check what reached the server.
     */
    ApiServer server;
    /**
     * Filled by openSheet and used afterwards for string resources and page lookups.
     */
    ShortsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = server();
        // M100 is the member number that later shows up in likes and in the report link.
        login("M100", "daisy", "daisy");
    }

    @After
    public void drain() throws InterruptedException {
        // Runs after each test, so SDK work started by one test has been drained before the next.
        AppRunner.drainSdk();
    }

    /**
     * Waits in stages: page 0 with its chat icon, then the sheet under tag "ShortCommentFragment"
     * in the page's child fragment manager, then comments enabled and loading done. It lays the
     * list out last, so row view holders exist.
     */
    ShortCommentFragment openSheet() throws Exception {
        activity = open("S1", false).get();
        waitFor(() -> page(activity, 0) != null && page(activity, 0).chatIcon != null);
        ShortsPlayFragment page = page(activity, 0);
        page.chatIcon.performClick();
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("ShortCommentFragment") != null);
        ShortCommentFragment sheet = (ShortCommentFragment) page.getChildFragmentManager().findFragmentByTag("ShortCommentFragment");
        waitFor(() -> sheet.isCommentEnabled && !sheet.isLoading);
        ShortsActivityTest.layout(sheet.recyclerView);
        return sheet;
    }

    /**
     * Lays out again before each lookup, because findViewHolderForAdapterPosition returns null for
     * rows not yet laid out.
     */
    static ShortCommentViewHolder row(ShortCommentFragment sheet, int position) {
        ShortsActivityTest.layout(sheet.recyclerView);
        return (ShortCommentViewHolder) sheet.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Sends the input's text and confirms the dialog that asks first. */
    static void send(ShortCommentFragment sheet, String text) {
        // The send button is looked up in the sheet's dialog, where the input bar lives.
        sheet.editText.setText(text);
        sheet.getDialog().findViewById(R.id.short_comment_input_send).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.view1.performClick();
    }

    @Test
    public void theSheetListsTheShortsCommentsNewestFirst() throws Exception {
        ShortCommentFragment sheet = openSheet();
        // The count text and the list size are both 2, with C2 first, the newer comment.
        assertEquals("2", sheet.commentCountText.getText().toString());
        assertEquals(2, sheet.comments.size());
        assertEquals("C2", sheet.comments.get(0).getAncmId());
        assertEquals("저도 해볼게요", row(sheet, 0).contentText.getText().toString());
        // Page 1 had fewer than 10: it was the last, and no second page is asked for.
        assertTrue(sheet.isReplyMode);
        // Only one list request is expected.
        assertEquals(1, server.requests("/api/ug/common/v2/selCtenAncmList").size());
    }

    @Test
    public void writingACommentAddsItOnTopWithAToast() throws Exception {
        ShortCommentFragment sheet = openSheet();
        send(sheet, "좋은 정보 감사해요");
        // The new comment is third in count but first in the list.
        waitFor(() -> sheet.comments.size() == 3);
        assertEquals("좋은 정보 감사해요", sheet.comments.get(0).getComment());
        assertEquals(activity.getString(R.string.short_comment_insert), ShortsActivityTest.toastText());
        assertEquals("", sheet.editText.getText().toString());
        // Closing the sheet reads the short's counts again.
        sheet.dismiss();
        // After dismissal, the page's chat count must read "5".
        waitFor(() -> "5".equals(page(activity, 0).chatCountText.getText().toString()));
    }

    @Test
    public void replyingToACommentAddsItToThatCommentsReplies() throws Exception {
        ShortCommentFragment sheet = openSheet();
        // Row 1 holds C1; its reply button switches editMode to 3 and pre-fills the author's
        // mention.
        row(sheet, 1).replyLayout.performClick();
        settle(50);
        assertEquals(3, sheet.editMode);
        assertEquals("@kimchi ", sheet.editText.getText().toString());
        send(sheet, "@kimchi 고마워요");
        // C1's reply list grows to three once the new reply is loaded into it.
        waitFor(() -> row(sheet, 1).replyAdapter != null && row(sheet, 1).replyAdapter.getItemCount() == 3);
        JsonObject reply = comment(server, "C5");
        assertEquals("G1", reply.get("grpInsdNo").getAsString());
        // The stored reply is C5 in group G1, and the typed "@kimchi" is stored as "#{{M300}}",
        // the member number behind that nickname.
        assertEquals("#{{M300}} 고마워요", reply.get("ancmCn").getAsString());
        assertEquals(activity.getString(R.string.short_reply_insert), ShortsActivityTest.toastText());
    }

    @Test
    public void editingAOwnCommentSavesTheNewText() throws Exception {
        ShortCommentFragment sheet = openSheet();
        row(sheet, 0).editLayout.performClick();
        settle(50);
        // Editing switches editMode to 2 and puts the comment's current text in the input.
        assertEquals(2, sheet.editMode);
        assertEquals("저도 해볼게요", sheet.editText.getText().toString());
        send(sheet, "벌써 해봤어요");
        waitFor(() -> "벌써 해봤어요".equals(sheet.comments.get(0).getComment()));
        // The stored comment is flagged "Y" in updtYn after the edit.
        assertEquals("Y", comment(server, "C2").get("updtYn").getAsString());
    }

    @Test
    public void deletingAOwnCommentMarksItDeleted() throws Exception {
        ShortCommentFragment sheet = openSheet();
        row(sheet, 0).deleteLayout.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.view1.performClick();
        // Deletion keeps the row: its status becomes "delete" and the text shows the
        // short_comment_deleted string.
        waitFor(() -> "delete".equals(sheet.comments.get(0).getCommentStatus()));
        assertEquals("delete", comment(server, "C2").get("status").getAsString());
        assertEquals(activity.getString(R.string.short_comment_deleted), row(sheet, 0).contentText.getText().toString());
    }

    @Test
    public void likingACommentCountsIt() throws Exception {
        ShortCommentFragment sheet = openSheet();
        // The label reads "좋아요" followed by the like count, going from 1 to 2 here.
        assertEquals("좋아요 1", row(sheet, 1).likeCountText.getText().toString());
        row(sheet, 1).likeLayout.performClick();
        waitFor(() -> row(sheet, 1).isLiked);
        assertEquals("좋아요 2", row(sheet, 1).likeCountText.getText().toString());
        // The server's like list for C1 must now contain M100.
        assertTrue(comment(server, "C1").get("likes").toString().contains("M100"));
    }

    @Test
    public void reportingACommentOpensTheReportPageOrSaysItIsDone() throws Exception {
        ShortCommentFragment sheet = openSheet();
        row(sheet, 1).reportText.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The first report opens a web page whose link ends with the short id, the author's number
        // M200 and the viewer's number M100.
        assertTrue(ShortsActivityTest.nextStarted().getStringExtra("INTENT_URL_LINK").endsWith("S1&mbMngNo=M200&lgnMbMngNo=M100"));
        JsonObject report = new JsonObject();
        report.addProperty("wrtgId", "C1");
        report.addProperty("ifmtId", "daisy");
        // Adding a report record for comment C1 by "daisy" makes the next click show the
        // already-reported dialog instead.
        server.data.getAsJsonObject("shorts").getAsJsonArray("reports").add(report);
        row(sheet, 1).reportText.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(activity.getString(R.string.shorts_check_report),
                ((TextView) ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.view3).getText().toString());
    }

    @Test
    public void repliesExpandAndFold() throws Exception {
        ShortCommentFragment sheet = openSheet();
        ShortCommentViewHolder c1 = row(sheet, 1);
        assertEquals(View.VISIBLE, c1.replyContainer.getVisibility());
        // The fold text here offers one more reply, while after folding it offers two.
        assertEquals("답글 1개 더보기", c1.expandText.getText().toString());
        c1.expandText.performClick();
        waitFor(() -> c1.replyAdapter.getItemCount() == 2);
        assertEquals("답글 접기", c1.expandText.getText().toString());
        c1.expandText.performClick();
        // Folding empties the reply adapter at once, with no server call awaited.
        assertEquals(0, c1.replyAdapter.getItemCount());
        assertEquals("답글 2개 더보기", c1.expandText.getText().toString());
    }

    @Test
    public void aRowBoundToAnotherCommentShowsThatCommentsReplies() throws Exception {
        // Seeds a sixth comment, a copy of reply C3 moved to group G2, before the sheet is opened.
        JsonObject reply = comment(server, "C3").deepCopy();
        reply.addProperty("ancmId", "C6");
        reply.addProperty("grpInsdNo", "G2");
        server.data.getAsJsonObject("shorts").getAsJsonArray("comments").add(reply);
        ShortCommentFragment sheet = openSheet();
        ShortCommentViewHolder second = row(sheet, 1);
        second.expandText.performClick();
        waitFor(() -> second.replyAdapter.getItemCount() == 2);
        // A new comment goes on top: the second row now shows C2, whose replies are not loaded.
        send(sheet, "좋은 정보 감사해요");
        waitFor(() -> sheet.comments.size() == 3);
        // The same ViewHolder is reused for position 1, now bound to C2. Its reply adapter must be
        // empty, so C1's loaded replies do not show under C2.
        assertTrue(row(sheet, 1) == second);
        assertEquals("C2", second.commentData.getAncmId());
        assertEquals(0, second.replyAdapter.getItemCount());
        // C1, its replies loaded, is now the third row: a reply to it is listed once, with the others.
        row(sheet, 2).replyLayout.performClick();
        send(sheet, "@kimchi 고마워요");
        // A reply to C1 brings its list to three: the two loaded replies plus the new one, each
        // listed once.
        waitFor(() -> row(sheet, 2).replyAdapter.getItemCount() == 3);
    }

    @Test
    public void typingAMentionListsMembersAndPickingOneInsertsIt() throws Exception {
        ShortCommentFragment sheet = openSheet();
        sheet.editText.setText("@kim");
        // Advances the main looper 300 ms so that the mention lookup for "@kim" goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> sheet.mentionAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, sheet.mentionLayout.getVisibility());
        ShortsActivityTest.layout(sheet.mentionView);
        sheet.mentionView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(50);
        // Picking the first member replaces the typed "@kim" with the full nickname and a trailing
        // space, and keeps its number M200 in mbNo.
        assertEquals("@kimdaiso ", sheet.editText.getText().toString());
        assertEquals("M200", sheet.mbNo);
        assertEquals(View.GONE, sheet.mentionLayout.getVisibility());
    }

    @Test
    public void aMentionWithNoMatchShowsNoList() throws Exception {
        ShortCommentFragment sheet = openSheet();
        sheet.editText.setText("@zz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // wasScrolled is what the test waits on before checking that "@zz" leaves the list hidden
        // and empty.
        waitFor(() -> sheet.wasScrolled);
        assertEquals(View.GONE, sheet.mentionLayout.getVisibility());
        assertEquals(0, sheet.mentionAdapter.getItemCount());
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        ShortCommentFragment sheet = openSheet();
        // Only spaces counts as blank: the send button shows a dialog with the
        // shorts_comment_blank text.
        sheet.editText.setText("   ");
        sheet.getDialog().findViewById(R.id.short_comment_input_send).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shorts_comment_blank), ((TextView) dialog.binding.view3).getText().toString());
        dialog.binding.view1.performClick();
        settle(200);
        // Accepting that dialog sends nothing: no insAncm request is recorded.
        assertTrue(server.requests("/api/ug/common/insAncm").isEmpty());
    }

    @Test
    public void aRefusedEditLeavesTheCommentAndResetsTheInput() throws Exception {
        ShortCommentFragment sheet = openSheet();
        row(sheet, 0).editLayout.performClick();
        settle(50);
        // Someone else took the comment over meanwhile: the server refuses the edit.
        comment(server, "C2").addProperty("mbMngNo", "M300");
        send(sheet, "벌써 해봤어요");
        // After the refusal, editMode returns to 1, the stored text stays as it was and the input
        // is cleared.
        waitFor(() -> sheet.editMode == 1);
        assertEquals("저도 해볼게요", sheet.comments.get(0).getComment());
        assertEquals("", sheet.editText.getText().toString());
    }

    @Test
    public void loggedOutTheLoginLinkOpensTheLoginPageAndClosesTheSheet() throws Exception {
        // Null arguments leave the user logged out, which shows the sheet's login link.
        login(null, null, null);
        ShortCommentFragment sheet = openSheet();
        TextView link = sheet.getDialog().findViewById(R.id.short_comment_login);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        assertEquals(SubWebActivity.class.getName(), ShortsActivityTest.nextStarted().getComponent().getClassName());
        settle(50);
        // Clicking the link starts SubWebActivity and removes the sheet from the page's fragments.
        assertTrue(page(activity, 0).getChildFragmentManager().findFragmentByTag("ShortCommentFragment") == null);
    }

    @Test
    public void theInputBarSitsAtTheBottomOfTheSheet() throws Exception {
        ShortCommentFragment sheet = openSheet();
        // The input bar is the edit field's grandparent, and sits in a FrameLayout with BOTTOM
        // gravity.
        View bar = (View) sheet.getDialog().findViewById(R.id.short_comment_edit).getParent().getParent();
        assertEquals(android.view.Gravity.BOTTOM, ((android.widget.FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertTrue(sheet.layoutListener != null);
    }

    /**
     * Searches shorts.comments in order and returns the first object whose ancmId matches, or null
     * if none does.
     */
    static JsonObject comment(ApiServer server, String ancmId) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonObject("shorts").getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("ancmId").getAsString().equals(ancmId)) return e.getAsJsonObject();
        }
        return null;
    }
}
