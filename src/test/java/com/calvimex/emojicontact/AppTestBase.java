/*
 * Gives each test a fresh contacts provider and helpers to fill it, read names back, start
 * HomeActivity and answer its permission request. After the home screen is started, the page
 * helpers idle the main looper until the list on page 0 or page 1 is ready. rowViews binds every
 * position of a list, and rows turns the bound rows into comparable strings. Tests call add or put
 * before startHome, because the home screen loads contacts only after the permission answer.
 */
package com.calvimex.emojicontact;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.contacts.ContactsProvider;
import com.calvimex.emojicontact.fragment.AllFragment;
import com.calvimex.emojicontact.fragment.EmojiFragment;
import com.calvimex.emojicontact.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A phone with the contacts stand-in, and the home screen started on it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The application's resolver, which reaches the provider registered in phone() for every query
     * and insert made here.
     */
    protected ContentResolver resolver;
    /**
     * Kept so that tests can pause, stop and restart the home screen as leaving and returning to
     * it would.
     */
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;
    /**
     * JUnit makes a new instance for each test, so contact ids start again at 1 in every test.
     */
    private long lastId;

    @Before
    public void phone() {
        // These static fields keep views across tests, and they are cleared here so the page
        // helpers cannot find the previous test's page. The refresh flag is cleared for the same
        // reason.
        AllFragment.rootView = null;
        EmojiFragment.rootView = null;
        Constant.refresh = false;
        // Registers a new ContactsProvider for the contacts authority, so no rows carry over from
        // an earlier test.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    protected long add(String name, String number) {
        long id = ++lastId;
        put(id, StructuredName.CONTENT_ITEM_TYPE, ContactsContract.Data.DATA1, name);
        // A null number adds no phone row, which leaves the contact with a name only.
        if (number != null) {
            put(id, Phone.CONTENT_ITEM_TYPE, ContactsContract.Data.DATA1, number);
        }
        return id;
    }

    protected void put(long id, String mimetype, String column, Object value) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, mimetype);
        // byte[] values such as photo blobs are stored as blobs; any other value must be a String,
        // or the cast throws.
        if (value instanceof byte[]) {
            row.put(column, (byte[]) value);
        } else {
            row.put(column, (String) value);
        }
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /**
     * Reads the display name from the aggregated contacts table; the id must exist, because the
     * first row is read without checking.
     */
    protected String nameOf(long id) {
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "_id = ?",
                new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }
    }

    /** Starts the home screen and answers its permission request. */
    protected void startHome(int readResult, int writeResult) {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // The app is granted the permissions only when both answers are granted, so a denied
        // answer also leaves them ungranted for the app.
        if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
            shadowOf(home.getApplication()).grantPermissions(asked);
        }
        // The answer is delivered with request code 150 for read and write contacts in that order,
        // with readResult and writeResult answering each one.
        home.onRequestPermissionsResult(150, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, new int[]{readResult, writeResult});
    }

    protected RecyclerView allPage() {
        return loaded(() -> AllFragment.rootView, R.id.recyclerview);
    }

    protected RecyclerView emojiPage() {
        return loaded(() -> EmojiFragment.rootView, R.id.rcvfav);
    }

    private RecyclerView loaded(java.util.function.Supplier<View> page, int list) {
        // A one-element array lets the lambda hand back the list it found.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = page.get() == null ? null : page.get().findViewById(list);
            return found[0] != null && found[0].getAdapter() != null && found[0].getVisibility() == View.VISIBLE;
        });
        return found[0];
    }

    /** Runs the main thread until the condition holds; loading and filtering run in the background. */
    protected static void waitFor(BooleanSupplier condition) {
        // 3000 tries with a 5 ms sleep each, plus the time spent idling, before the test fails
        // with "timed out".
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Binds every position of the list as the screen would. */
    protected static List<View> rowViews(RecyclerView rcv) {
        List<View> views = new ArrayList<>();
        RecyclerView.Adapter adapter = rcv.getAdapter();
        // Binds through the adapter rather than the layout, so rows that would be off screen are
        // included.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rcv, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            views.add(holder.itemView);
        }
        return views;
    }

    /** Each row as "header|name|number", the header empty where its bar is hidden. */
    protected static List<String> rows(RecyclerView rcv) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(rcv)) {
            // A row without a name view, such as an empty ad container, becomes "(ad)".
            if (row.findViewById(R.id.tvname) == null) {
                rows.add("(ad)");
                continue;
            }
            String header = row.findViewById(R.id.linearbar).getVisibility() == View.VISIBLE ? text(row, R.id.tvcharacter) : "";
            // For example "A|Adam|906" for the first row of a letter group and "|anna 😀|902" for a
            // row after it.
            rows.add(header + "|" + text(row, R.id.tvname) + "|" + text(row, R.id.tvnumber));
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
