/*
 * Robolectric tests for the feedback form opened from the main menu. A filled form reaches the
 * StandIn rule's server and the form closes. A blank suggestion or no network sends nothing, and a
 * stopped server leaves the form open with its text.
 */
package com.galromex.msnotes;

import static com.galromex.msnotes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Opens the form from the main menu, fills it and submits it. */
    private static Activity submit(String name, String email, String content) throws Exception {
        // Starts the main screen, clicks the feedback menu item and takes the activity it started.
        Activity fb = Screens.next(Screens.clickMain(R.id.menu_fb));
        ((EditText) fb.findViewById(R.id.et_um_name)).setText(name);
        ((EditText) fb.findViewById(R.id.et_um_email)).setText(email);
        ((EditText) fb.findViewById(R.id.et_um_content)).setText(content);
        fb.findViewById(R.id.btn_um_submit).performClick();
        return fb;
    }

    private File received() {
        return new File(standIn.folder.getRoot(), "fback.txt");
    }

    @Test
    public void filledFormReachesTheServerAndCloses() throws Exception {
        Activity fb = submit("小明", "xm@example.com", "很好用，\n希望加上提醒");
        // The send has not finished when the click returns, so the test waits for the form to
        // finish before it reads what arrived.
        waitFor(fb::isFinishing);
        // The first line of the received file holds one tab-separated, URL-encoded field per form
        // entry, in the order name, email, content. Decoding them shows that the Chinese text and
        // the newline arrive intact.
        String[] fields = Files.readAllLines(received().toPath()).get(0).split("\t");
        assertEquals("小明", URLDecoder.decode(fields[0], "UTF-8"));
        assertEquals("xm@example.com", URLDecoder.decode(fields[1], "UTF-8"));
        assertEquals("很好用，\n希望加上提醒", URLDecoder.decode(fields[2], "UTF-8"));
    }

    @Test
    public void blankSuggestionOrNoNetworkSendsNothing() throws Exception {
        // A suggestion of spaces alone counts as blank, as the toast shows.
        submit("小明", "", "   ");
        assertEquals("您还没填写建议", ShadowToast.getTextOfLatestToast());
        Context app = RuntimeEnvironment.getApplication();
        // Removing the active network makes the connectivity check fail before anything is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("小明", "", "建议");
        assertEquals("请确认网络已经打开", ShadowToast.getTextOfLatestToast());
        // A short pause lets any send that did start reach the server before the test checks that
        // no file was written.
        Thread.sleep(200);
        assertFalse(received().exists());
    }

    @Test
    public void serverDownShowsFailureAndKeepsTheForm() throws Exception {
        // With the server stopped, the send fails.
        standIn.server.stop(0);
        Activity fb = submit("小明", "", "建议");
        waitFor(() -> "发送失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.isFinishing());
        assertEquals("建议", ((EditText) fb.findViewById(R.id.et_um_content)).getText().toString());
    }
}
