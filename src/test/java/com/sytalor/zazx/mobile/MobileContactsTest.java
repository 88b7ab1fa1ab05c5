/*
 * A content provider registered under the contacts authority serves rows from a static list,
 * sorted by a column when asked, so MobileContactsActivity reads them as the phone's contacts. The
 * first test opens the picker for a result from the help-open-account screen, touches L on the
 * letter bar, picks a contact and passes the result back, checking the cleaned number and the
 * name. The second test checks how a nameless contact and a lower-case name are grouped. ROWS is
 * shared by both tests: the first only adds to it, and the second clears it before and after.
 */
package com.sytalor.zazx.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.person.center.HelpOpenAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking the friend's mobile from the phone's contacts, grouped by letter, with the letter bar. */
@RunWith(RobolectricTestRunner.class)
public class MobileContactsTest {

    /** The phone's contacts as the contacts provider serves its phone rows: name, number, sort key. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the tests can fill it before the provider is created; each row holds name,
         * number and sort key in that order.
         */
        static final List<String[]> ROWS = new ArrayList<>();
        /**
         * A column's position here is its index in each row array: display_name 0, data1 1,
         * sort_key 2.
         */
        private static final List<String> COLUMNS = Arrays.asList("display_name", "data1", "sort_key");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Sorts a copy so ROWS keeps its insertion order from one query to the next.
            List<String[]> rows = new ArrayList<>(ROWS);
            if (sortOrder != null) {
                // The sort order has to be a bare column name such as "sort_key"; strings compare
                // character by character, so "li" comes before "li lei", which comes before
                // "lucy".
                int by = COLUMNS.indexOf(sortOrder);
                rows.sort(Comparator.comparing(row -> row[by]));
            }
            // The cursor's columns follow the projection, and every name in it must be one of the
            // three listed.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query serves data; the other operations report that nothing was done.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactPickedByLetterFillsTheFriendsMobile() {
        // Creates the server before the login below uses it.
        TestServer.get();
        TestServer.logIn("13609900901", "secret1");
        String[] surnames = {"安", "白", "陈", "丁", "范", "高", "黄", "金", "孔", "李", "马", "牛", "潘", "钱",
                "任", "孙", "唐", "王", "徐", "杨", "张"};
        String[] keys = {"an", "bai", "chen", "ding", "fan", "gao", "huang", "jin", "kong", "li", "ma", "niu",
                "pan", "qian", "ren", "sun", "tang", "wang", "xu", "yang", "zhang"};
        for (int i = 0; i < surnames.length; i++) {
            // One contact per surname, keyed so the sort puts them A to Z; i = 9 gives "李明" with
            // "13800000009" and key "li".
            Contacts.ROWS.add(new String[]{surnames[i] + "明", String.format("1380000%04d", i), keys[i]});
        }
        // A second L contact whose number carries a country code, spaces and dashes, and a contact
        // with a five-digit number; 23 rows go in and the list below shows 22.
        Contacts.ROWS.add(new String[]{"李雷", "+86 137-0000-1234", "li lei"});
        Contacts.ROWS.add(new String[]{"Lucy", "12345", "lucy"});
        // Registers the provider where ContentResolver queries for contacts arrive, and grants
        // READ_CONTACTS so the screen reads them straight away.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity help = Robolectric.buildActivity(HelpOpenAccountActivity.class).setup().get();
        help.findViewById(R.id.tv_select_mobile).performClick();
        // Keeps the intent with its request code so receiveResult below can route the picked
        // contact back to this screen.
        ShadowActivity.IntentForResult picker = shadowOf(help).getNextStartedActivityForResult();
        Activity contacts = Robolectric.buildActivity(MobileContactsActivity.class, picker.intent).setup().get();
        ListView list = contacts.findViewById(R.id.lv_mobile);
        // The list's adapter is set only once the contacts have been loaded.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(22, list.getAdapter().getCount());

        View bar = contacts.findViewById(R.id.letter_view);
        // Draws the bar once into a bitmap of its own size before it is touched.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The middle of the 13th of 28 equal slots down the bar (index 12); the assertion below
        // shows this slot is L.
        float l = bar.getHeight() * 12.5f / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, l, 0));
        assertEquals("L", ((TextView) contacts.findViewById(R.id.tv_letter_show)).getText().toString());
        // The list scrolls so that L's first entry, index 9 after the nine entries from "an" to
        // "kong", is at the top.
        TestServer.idleUntil(() -> list.getFirstVisiblePosition() == 9);

        // getChildAt counts only visible children, so the second L contact at index 10 is child 10
        // - 9 = 1.
        View lei = list.getChildAt(10 - list.getFirstVisiblePosition());
        // "+86 137-0000-1234" comes out as "13700001234", without the country code, spaces or
        // dashes.
        assertEquals("13700001234", ((TextView) lei.findViewById(R.id.tv_number)).getText().toString());
        lei.findViewById(R.id.rl_container_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        // Passes the picker's result intent to the help screen, which fills the mobile and
        // nickname fields from it.
        shadowOf(help).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("13700001234", ((EditText) help.findViewById(R.id.edit_mobile)).getText().toString());
        assertEquals("李雷", ((EditText) help.findViewById(R.id.edit_nickname)).getText().toString());
    }

    /** A contact without a name no longer empties the whole list: it shows under '#', and "lily" under L. */
    @Test
    public void aNamelessContactAndOneInSmallLettersShowUnderTheirLetters() {
        TestServer.get();
        // Clears any rows a previous test left behind, so exactly these three are served.
        Contacts.ROWS.clear();
        Contacts.ROWS.add(new String[]{"", "13800000001", ""});
        Contacts.ROWS.add(new String[]{"lily", "13800000002", "lily"});
        Contacts.ROWS.add(new String[]{"王明", "13800000003", "wang"});
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity contacts = Robolectric.buildActivity(MobileContactsActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.lv_mobile);
        // Three children means all three contacts are laid out; sorted by key, "" comes before
        // "lily" and "wang".
        TestServer.idleUntil(() -> list.getChildCount() == 3);
        // The empty name is grouped under '#', and "lily" is grouped under a capital L.
        assertEquals("#", TestServer.text(list.getChildAt(0), R.id.tv_letter));
        assertEquals("L", TestServer.text(list.getChildAt(1), R.id.tv_letter));
        assertEquals("W", TestServer.text(list.getChildAt(2), R.id.tv_letter));
        // Empties the shared list again so tests that run later see no contacts.
        Contacts.ROWS.clear();
    }
}
