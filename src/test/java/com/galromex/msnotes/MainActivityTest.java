/*
 * Checks that a fresh main screen shows an empty note list and a toolbar menu of six items, one of
 * which is the feedback item with its title.
 */
package com.galromex.msnotes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.galromex.msnotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsListAndSixMenuItems() {
        MainActivity main = Screens.startMain();
        ListView lv = (ListView) main.findViewById(R.id.lv);
        assertEquals(0, lv.getAdapter().getCount());
        // The activity's toolbar is reached through the appcompat action_bar id.
        Toolbar bar = (Toolbar) main.findViewById(R.id.action_bar);
        assertEquals(6, bar.getMenu().size());
        assertEquals("意见反馈", bar.getMenu().findItem(R.id.menu_fb).getTitle().toString());
    }
}
