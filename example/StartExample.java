/*
 * Builds a contacts store on a Robolectric phone from a text file, starts HomeActivity and grants
 * the permissions it asks for, then prints both home pages. Each non-blank line becomes a contact:
 * a name row, plus a phone row when a number follows the semicolon. Once the permission answer is
 * given, loading runs in the background. loaded() idles the main looper until a page's list is
 * ready, and print() then binds every position of that list to read the row texts.
 */
package com.calvimex.emojicontact;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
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

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android would on a phone whose contacts are read from a text file (one
 * "name;number" a line; -Dcontacts=FILE, example/contacts.txt by default), grants the contacts
 * permissions when asked, and prints what each page of the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Registers ContactsProvider for the contacts authority, so the application's resolver,
        // and through it the app, reads the rows inserted below; this has to happen before the
        // activity is built.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each non-blank line gets the next id, starting at 1, so every line is a separate
        // contact.
        long id = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("contacts", "example/contacts.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            // The limit of 2 keeps a number that contains ';' whole: "Anna;100" gives name "Anna"
            // and number "100", while "Eve" gives a single field and so no phone row.
            String[] fields = line.split(";", 2);
            id++;
            add(resolver, id, StructuredName.CONTENT_ITEM_TYPE, fields[0].trim());
            if (fields.length > 1 && !fields[1].isBlank()) {
                add(resolver, id, Phone.CONTENT_ITEM_TYPE, fields[1].trim());
            }
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() runs the activity through create, start and resume, during which it requests
        // permissions; the recorded request supplies the code and names to answer with.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array holds zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        // Page 0 shows its list in R.id.recyclerview and page 1 in R.id.rcvfav; each fragment's
        // static rootView is read again on every try because it stays null until the page is
        // created.
        print("Page 0, all contacts:", loaded(() -> AllFragment.rootView, R.id.recyclerview));
        print("Page 1, emoji contacts:", loaded(() -> EmojiFragment.rootView, R.id.rcvfav));
    }

    private static void add(ContentResolver resolver, long contactId, String mimetype, String value) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, contactId);
        row.put(ContactsContract.Data.MIMETYPE, mimetype);
        row.put(ContactsContract.Data.DATA1, value);
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /** Runs the main thread until the page's list is shown; the loading runs in the background. */
    private static RecyclerView loaded(java.util.function.Supplier<View> page, int list) throws InterruptedException {
        // 2000 tries with a 10 ms sleep each give the background load roughly 20 seconds before
        // the AssertionError.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rcv = page.get() == null ? null : page.get().findViewById(list);
            // The list counts as loaded only once it has an adapter and is visible.
            if (rcv != null && rcv.getAdapter() != null && rcv.getVisibility() == View.VISIBLE) {
                return rcv;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the page did not load");
    }

    private static void print(String title, RecyclerView rcv) {
        System.out.println(title);
        RecyclerView.Adapter adapter = rcv.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Creates and binds a holder for every position straight through the adapter, so rows
            // that would be off screen are printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rcv, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            View row = holder.itemView;
            // A row without a name view is printed as an ad, such as the empty container
            // FBNativeAdAdapter binds for an ad position.
            if (row.findViewById(R.id.tvname) == null) {
                System.out.println("    (ad)");
                continue;
            }
            // The letter header is printed only where its bar is visible, which is the first row
            // of each letter group.
            if (row.findViewById(R.id.linearbar).getVisibility() == View.VISIBLE) {
                System.out.println("  " + text(row, R.id.tvcharacter));
            }
            System.out.println("    " + text(row, R.id.tvname) + "  " + text(row, R.id.tvnumber));
        }
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
