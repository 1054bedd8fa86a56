package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.contacts.activity.ContactActivity;
import com.zennomex.contacts.activity.EmployeeActivity;
import com.zennomex.contacts.activity.OtherTenantEmpInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;

/** The organisation tree and the employee card, behind a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {
    private Server server;
    /**
     * One phone for all steps. Backing out of the first opened screen leaves no top activity.
     */
    private final Phone phone = new Phone();

    @Before
    public void signIn() {
        server = Standin.pointAppAtServer();
        // Every test starts signed in as 10001. A test may sign in another user on the same server
        // mid-way.
        Standin.signIn(server, "10001");
        // The database session outlives the test's app; start from an empty one.
        GreenDaoManager.getInstance().getDaoSession().getEmployeeDao().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getOftenContactDao().deleteAll();
    }

    /**
     * Opens the unit screen of one tenant. Both ids travel as string extras.
     */
    static Intent unit(String tenantId, String unitId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class);
        intent.putExtra(ContactActivity.EXTRA_TENANT_ID, tenantId);
        intent.putExtra(ContactActivity.EXTRA_DEPT_ID, unitId);
        return intent;
    }

    @Test
    public void drillIntoUnitsAndBackUpOneLevel() {
        phone.open(unit("1", "102"));
        assertTrue(phone.shows("Mobile Team"));
        assertTrue(phone.shows("Zhang San"));
        phone.tap("\"Mobile Team\"");
        assertTrue(phone.shows("Zhao Liu"));
        // Inside a unit its sibling is not listed. After back it is listed again, so back goes up
        // one level.
        assertFalse(phone.shows("Platform Team"));
        phone.back();
        assertTrue(phone.top() instanceof ContactActivity);
        assertTrue(phone.shows("Platform Team"));
        phone.back();
        // Back from the first opened unit closes the screen instead of leaving an empty stack
        // entry.
        assertTrue(phone.top() == null);
        // A tenant the user is not in answers with the server's refusal.
        Standin.signIn(server, "10003");
        phone.open(unit("1", "102"));
        // The same unit opened as 10003 shows the server's message instead of the tree.
        assertTrue(phone.screen().contains("You are not a member of this organization"));
    }

    /** Card of a user of the app with records in two tenants; marking frequent keeps a local row. */
    @Test
    public void employeeCardShowsPropertiesOtherTenantAndFrequentToggle() {
        phone.open(unit("1", "101"));
        phone.tap("\"Zhang San\"");
        assertTrue(phone.top() instanceof EmployeeActivity);
        String card = phone.screen();
        // The whole screen is the failure message, so a mismatch shows what the card held.
        // Properties read "unit-position".
        assertTrue(card, card.contains("Engineering-Engineering Manager"));
        assertTrue(card.contains("Sales-Sales Advisor"));
        assertTrue(card.contains("Building A 301"));
        assertTrue(card.contains("13800000001"));

        phone.tap("\"Information in other companies\"");
        assertTrue(phone.top() instanceof OtherTenantEmpInfoActivity);
        assertTrue(phone.shows("Partner Works"));
        assertTrue(phone.shows("Operations-Consultant"));
        phone.back();

        phone.tap("\"Frequent contact\"");
        // One tap turns the switch on. The card then reads "On" after back.
        phone.tap("switch_often");
        phone.back();
        assertTrue(phone.top() instanceof EmployeeActivity);
        assertTrue(phone.shows("On"));
        List<OftenContact> often = GreenDaoManager.getInstance().getDaoSession().getOftenContactDao().loadAll();
        assertEquals(1, often.size());
        // The row holds the marked colleague's id and nickname. Here the signed-in user marked
        // their own card.
        assertEquals("10001", often.get(0).getUserId());
        assertEquals("Zhang San", often.get(0).getNickName());
    }

    /** Two users of one device mark the same colleague; turning it off drops only the own row. */
    @Test
    public void frequentOffKeepsAnotherUsersRow() {
        Standin.signIn(server, "10002");
        phone.open(unit("1", "101")).tap("\"Zhang San\"").tap("\"Frequent contact\"").tap("switch_often");
        // Three backs close the frequent page, the card and the unit screen.
        phone.back().back().back();
        Standin.signIn(server, "10001");
        phone.open(unit("1", "101")).tap("\"Zhang San\"").tap("\"Frequent contact\"").tap("switch_often");
        // A second tap turns it off again, for 10001 only.
        phone.tap("switch_often");
        List<OftenContact> often = GreenDaoManager.getInstance().getDaoSession().getOftenContactDao().loadAll();
        assertEquals(1, often.size());
        // The one row left is owned by 10002: rows for the same colleague are told apart by owner
        // id.
        assertEquals("10002", often.get(0).getOwnerId());
    }

    /**
     * The first card comes from the server and is cached; with the server refusing later, the
     * cached card still shows, while a card never seen shows nothing.
     */
    @Test
    public void cachedCardShowsWhenServerFails() {
        phone.open(employee("10002", "1", "1002"));
        assertTrue(phone.shows("Sales-Sales Director"));
        phone.back();
        // The first visit leaves exactly one cached employee row.
        assertEquals(1, GreenDaoManager.getInstance().getDaoSession().getEmployeeDao().count());

        // The app still holds this token, but the server no longer accepts it, so every later
        // request fails.
        server.tokens().remove(Hippius.getAccessToken());
        phone.open(employee("10002", "1", "1002"));
        assertTrue(phone.shows("Sales-Sales Director"));
        phone.back();
        phone.open(employee("10003", "2", "2002"));
        // A card never fetched has nothing cached and shows no properties.
        assertFalse(phone.shows("Design-Designer"));
    }

    /** Staff without an app account are looked up by tenant and employee; no avatar to preview. */
    @Test
    public void cardOfStaffWithoutAccount() {
        phone.open(unit("1", "1021"));
        phone.tap("\"Zhao Liu\"");
        assertTrue(phone.shows("Mobile Team-Android Developer"));
        assertFalse(phone.shows("Information in other companies"));
        phone.tap("iv_head");
        // Without an avatar, tapping the head opens nothing and the card stays on top.
        assertTrue(phone.top() instanceof EmployeeActivity);
    }

    /**
     * Opens the card by user, tenant and employee id, all string extras.
     */
    static Intent employee(String userId, String tenantId, String employeeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeActivity.class);
        intent.putExtra(EmployeeActivity.EXTRA_USER_ID, userId);
        intent.putExtra(EmployeeActivity.EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EmployeeActivity.EXTRA_EMPLOYEE_ID, employeeId);
        return intent;
    }
}
