package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zennomex.contacts.activity.ContactActivity;
import com.zennomex.contacts.activity.ContactSearchActivity;
import com.zennomex.contacts.activity.EmployeeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;
import host.Server;
import host.Standin;

/** Searching employees and departments, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * One phone; the search screen is opened anew for each test.
     */
    private final Phone phone = new Phone();

    @Before
    public void signIn() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        phone.open(new Intent(RuntimeEnvironment.getApplication(), ContactSearchActivity.class));
    }

    /** Types and lets the debounce pass and the answers come (the first request of a run is slow). */
    private void search(String text) {
        phone.type("edt_search", text);
        await();
    }

    private void await() {
        // 500 ms covers the debounce. Then up to 100 polls of 100 ms each, 10 s more, while the
        // progress view shows.
        phone.waitMs(500);
        for (int i = 0; i < 100 && phone.findOrNull("progress") != null; i++) {
            phone.waitMs(100);
        }
    }

    @Test
    public void partOfANameFindsTheEmployeeAndIsRemembered() {
        search("zhao");
        // The screen is the failure message, so a miss shows what was listed.
        assertTrue(phone.screen(), phone.shows("Zhao Liu(EXC003)"));
        assertTrue(phone.shows("Example Company / Engineering / Mobile Team"));
        phone.tap("\"Zhao Liu(EXC003)\"");
        assertTrue(phone.top() instanceof EmployeeActivity);
        phone.back();

        // Clearing the text drops the results and shows the history, which now holds the search.
        search("");
        assertFalse(phone.shows("Zhao Liu(EXC003)"));
        assertTrue(phone.find("ll_history").isShown());
        assertTrue(phone.shows("zhao"));
        // Tapping a history entry runs the search again without typing, so the answer is awaited
        // here.
        phone.tap("\"zhao\"");
        await();
        assertTrue(phone.shows("Zhao Liu(EXC003)"));
        search("");
        // Deleting the history removes its block from the screen altogether.
        phone.tap("iv_delete");
        assertTrue(phone.findOrNull("ll_history") == null);
    }

    @Test
    public void noResultsShowTheEmptyView() {
        search("nobody-here");
        assertEquals(View.VISIBLE, phone.find("empty_view").getVisibility());
        search("Finance");
        assertTrue(phone.screen(), phone.shows("Example Company / Finance"));
        // Once there are results, the empty view is gone from the screen.
        assertTrue(phone.findOrNull("empty_view") == null);
        phone.tap("\"Example Company / Finance\"");
        assertTrue(phone.top() instanceof ContactActivity);
        assertTrue(phone.shows("Sun Ba"));
    }

    /** The screen for both kinds shows three of each; "more" opens the employees alone, paged. */
    @Test
    public void loadMoreOpensTheEmployeeSearch() {
        search("a");
        assertTrue(phone.shows("\"Departments\""));
        assertTrue(phone.shows("More departments"));
        assertFalse(phone.shows("Sun Ba(EXC005)"));
        // Rows: units title, 3 units, more units, divider, employees title, 3 employees, more.
        phone.item("rcv_list", 10);
        await();
        assertTrue(phone.top() instanceof ContactSearchActivity);
        assertTrue(phone.shows("Sun Ba(EXC005)"));
        // The paged employee list holds 6 hits for "a", Sun Ba among them, who was not in the
        // first three.
        assertTrue(phone.shows("6 results"));
        assertFalse(phone.shows("More departments"));
    }
}
