/*
 * Checks the home screen's contacts and me tabs on a freshly signed-in device, set up by the
 * shared home helper that ProfileTest reuses. The home activity is started by its class name
 * string. The language test resets the default locale in a finally block so that later tests run
 * in US English.
 */
package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.gen.OftenContactDao;
import com.zennomex.contacts.activity.ContactActivity;
import com.zennomex.contacts.activity.MyQRCodeActivity;
import com.zennomex.contacts.activity.OtherTenantContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import host.Phone;
import host.Server;
import host.Standin;

/** The contacts and me tabs of the home screen, and the language switch from the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private static final String HOME = "com.zennomex.mainlibrary.activity.HomeActivity";
    private Phone phone;

    @Before
    public void home() {
        phone = home(Standin.pointAppAtServer(), "10001");
    }

    /** A new device with the user signed in, on the home screen. */
    static Phone home(Server server, String userId) {
        SPConfig.clearAll();
        GreenDaoManager.getInstance().cleanDB();
        Standin.signIn(server, userId);
        return new Phone().open(new Intent().setClassName(Hippius.getApplicationContext(), HOME));
    }

    @Test
    public void contactsTabOtherCompaniesAndFrequentContacts() {
        phone.tap("\"Contacts\"");
        assertTrue(phone.shows("Example Company"));
        phone.tap("\"Other companies\"");
        assertTrue(phone.top() instanceof OtherTenantContactActivity);
        phone.tap("\"Design\"");
        assertTrue(phone.top() instanceof ContactActivity);
        assertTrue(phone.shows("Wang Wu"));
        phone.back().back();

        // Marked frequent on the card, the contact is on the tab after going back; a long press deletes it.
        phone.tap("\"Engineering\"").tap("\"Zhang San\"").tap("\"Frequent contact\"").tap("switch_often");
        phone.back().back().back();
        // Scrolls the contact list up so the frequent contacts group near its end comes into view.
        phone.swipe("lsv_contact", 0.5f, 0.9f, 0.5f, 0.1f);
        assertTrue(phone.shows("Zhang San"));
        phone.longTap("\"Zhang San\"").tap("\"Delete\"");
        // (Other pages of the home screen may show the name too.)
        android.widget.ExpandableListAdapter list = ((android.widget.ExpandableListView) phone.find("lsv_contact")).getExpandableListAdapter();
        // After the delete, the last group's first child is an entry with no user id instead of
        // the contact. The zero count confirms the row was removed from the database, not only
        // hidden.
        assertEquals(null, ((OftenContact) list.getChild(list.getGroupCount() - 1, 0)).getUserId());
        OftenContactDao often = GreenDaoManager.getInstance().getDaoSession().getOftenContactDao();
        assertEquals(0, often.count());
    }

    @Test
    public void meTabCardFollowsEditsAndLanguageSwitchRestartsHome() {
        phone.tap("\"Me\"");
        assertTrue(phone.shows("Zhang San"));
        assertTrue(phone.shows("Engineering Manager"));
        phone.tap("card_business").tap("rlt_name").type("edt_value", "Zhang Sanfeng").tap("\"OK\"").back();
        assertTrue(phone.shows("Zhang Sanfeng"));
        phone.tap("iv_qrcode");
        assertTrue(phone.top() instanceof MyQRCodeActivity);
        assertEquals("Zhang Sanfeng", phone.text("tv_name"));
        phone.back();

        // The language switch changes the process default locale; the finally puts it back to US
        // even if an assertion fails.
        try {
            phone.tap("\"Settings\"").tap("rlt_language").tap("\"简体中文\"");
            assertTrue(phone.shows("通讯录"));
            phone.tap("\"我的\"").tap("\"设置\"").tap("rlt_language").tap("\"English\"");
            // Switching back to English restarts the home activity and stores en under sp_lang.
            assertEquals(HOME, phone.top().getClass().getName());
            assertTrue(phone.shows("Contacts"));
            assertEquals("en", SPConfig.getString("sp_lang", ""));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
