/*
 * Robolectric test of the news detail screen opened from the home list. It checks the read, like
 * and view counts shown, sharing the article URL through the chooser, and liking the article once.
 */
package com.torrario.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrario.AppTestCase;
import com.torrario.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.AppStart;

import static org.junit.Assert.assertEquals;

public class WebInformationActivityTest extends AppTestCase {

    /**
     * Reads an integer field of the news item at the given index from the backend's JSON data.
     */
    private int count(int item, String field) {
        return backend.data.getAsJsonArray("news").get(item).getAsJsonObject().get(field).getAsInt();
    }

    @Test
    public void showsCountsSharesLikesAndMarksRead() throws Exception {
        ListView news = launch().get().findViewById(R.id.no_listview);
        news.performItemClick(null, 1, 1);
        // The intent that the list tap started gets the id "n2" added before the detail activity
        // is built from it.
        Intent opened = nextStarted().putExtra(WebInformationActivity.EXTRA_ID, "n2");
        WebInformationActivity activity = Robolectric.buildActivity(WebInformationActivity.class, opened).setup().get();
        AppStart.settle();
        // After the detail opens, the backend must hold 217 reads for the second item.
        assertEquals(217, count(1, "readNum"));
        TextView likes = activity.findViewById(R.id.tv_dianzhang);
        assertEquals("8", likes.getText().toString());
        assertEquals("215", ((TextView) activity.findViewById(R.id.tv_changkongcishu)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_rightMenu).getVisibility());

        activity.findViewById(R.id.iv_rightMenu).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(opened.getStringExtra("url"), send.getStringExtra(Intent.EXTRA_TEXT));

        // A tap on the like count sends a like, and both the backend and the label must move from
        // 8 to 9.
        click(likes);
        assertEquals(9, count(1, "likeNum"));
        assertEquals("9", likes.getText().toString());
    }
}
