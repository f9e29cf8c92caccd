/*
 * Robolectric tests for the news screen opened from the main menu. Entries in news.json appear as
 * cards of four. No network shows the wifi error picture, and a missing or malformed body shows
 * the no-data picture. A result that arrives after the screen is destroyed is not shown.
 */
package com.galromex.msnotes;

import static com.galromex.msnotes.Screens.next;
import static com.galromex.msnotes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galromex.msnotes.activity.NewsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private void serve(String newsJson) throws Exception {
        // Puts the news body into news.json in the rule's folder, for the server to answer with.
        Files.write(new File(standIn.folder.getRoot(), "news.json").toPath(), newsJson.getBytes("UTF-8"));
    }

    private static Activity openNews() throws Exception {
        return next(Screens.clickMain(R.id.menu_info));
    }

    private static int backgroundRes(Activity news) {
        Drawable background = news.findViewById(R.id.newsAllBase).getBackground();
        // Returns 0 when no background is set, and otherwise the drawable resource the background
        // was built from, so the wifi error and no-data pictures can be told apart.
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void servedNewsShowsAsCardsOfFourAndOpensAnEntry() throws Exception {
        JSONArray news = new JSONArray();
        // Nine entries, each one day later in createtime, alternating between two picture names so
        // that both pictures are fetched.
        for (int k = 0; k < 9; k++) {
            news.put(new JSONObject().put("title", "新闻 " + k).put("ico", "http://notes.example/pic" + k % 2 + ".png")
                    .put("info", "内容 " + k).put("createtime", String.valueOf(1767268800L + k * 86400L)));
        }
        serve(news.toString());
        for (String pic : new String[] {"pic0", "pic1"}) {
            Files.copy(Paths.get("src/main/res/drawable/imgloading.png"), new File(standIn.folder.getRoot(), pic + ".png").toPath());
        }
        Activity newsActivity = openNews();
        ListView lv = (ListView) newsActivity.findViewById(R.id.newsLV);
        // The adapter is set only after the background fetch completes.
        waitFor(() -> lv.getAdapter() != null);
        ListAdapter adapter = lv.getAdapter();
        // Nine entries fill two cards of four, and the ninth entry is left out of the count.
        assertEquals(2, adapter.getCount());
        int[] titles = {R.id.cardTopTitle, R.id.cardTitleFirst, R.id.cardTitleSecond, R.id.cardTitleThird};
        for (int card = 0; card < 2; card++) {
            View view = adapter.getView(card, null, lv);
            for (int i = 0; i < 4; i++) {
                // Card n holds entries 4n to 4n+3: the top title shows the first of them, then the
                // three sub-card titles follow in order.
                assertEquals("新闻 " + (card * 4 + i), text(view, titles[i]));
            }
            // Each card shows the date of its first entry, so the two cards' dates lie four days
            // apart.
            assertEquals(card == 0 ? "2026-01-02" : "2026-01-06", text(view, R.id.newsCardDate));
        }
        // The second sub-card of the first card is entry 2, which DataSCActivity must then show.
        adapter.getView(0, null, lv).findViewById(R.id.cardSecond).performClick();
        Activity entry = next(newsActivity);
        assertEquals("新闻 2", text(entry.getWindow().getDecorView(), R.id.scTitle));
        assertEquals("内容 2", text(entry.getWindow().getDecorView(), R.id.scInfo));
    }

    @Test
    public void withNoNetworkShowsWifiErrorAndAsksNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity news = openNews();
        assertEquals(R.drawable.wifi_error, backgroundRes(news));
        assertEquals(View.GONE, news.findViewById(R.id.newsPb).getVisibility());
    }

    @Test
    public void missingOrBadNewsShowsSorryNoData() throws Exception {
        // A null body means news.json is never written, so the request finds nothing; the second
        // body is cut-off JSON. Both must give the no-data picture.
        for (String body : new String[] {null, "[{\"title\": "}) {
            if (body != null) {
                serve(body);
            }
            Activity news = openNews();
            waitFor(() -> backgroundRes(news) != 0);
            assertEquals(R.drawable.sorry_nodata, backgroundRes(news));
        }
    }

    @Test
    public void newsThatArrivesAfterLeavingIsNotShown() throws Exception {
        serve("[]");
        ActivityController<NewsActivity> news =
                Robolectric.buildActivity(NewsActivity.class).setup();
        ListView lv = (ListView) news.get().findViewById(R.id.newsLV);
        // The screen is destroyed while its fetch may still be queued.
        news.pause().stop().destroy();
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time, in order, so once this task has run, the
        // fetch queued before it has also ended.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        // Runs any result that was posted to the main thread before checking that no adapter was
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lv.getAdapter());
    }
}
