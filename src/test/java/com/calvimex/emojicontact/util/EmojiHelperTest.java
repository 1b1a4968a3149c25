/*
 * Tests EmojiHelper's rules on names: emoji counted at the end and anywhere in a name, picking
 * emoji contacts, and marking group headers. It also tests reading and renaming contacts through a
 * contacts provider registered with Robolectric, with placeholders for a missing name or number,
 * and rate's fallback to a web page. The contacts helper is shared with ContactAdapterTest.
 */
package com.calvimex.emojicontact.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.android.providers.contacts.ContactsProvider;
import com.calvimex.emojicontact.AppTestBase;
import com.calvimex.emojicontact.ExitActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EmojiHelperTest extends AppTestBase {

    /**
     * Builds contacts with only a name set, in the given order. Package-private so that the
     * adapter tests in this package reuse it.
     */
    static ArrayList<Contact> contacts(String... names) {
        ArrayList<Contact> list = new ArrayList<>();
        for (String name : names) {
            Contact contact = new Contact();
            contact.setName(name);
            list.add(contact);
        }
        return list;
    }

    @Test
    public void onlyTheEmojiAtTheEndOfANameAreCountedAsErasable() {
        // Two emoji end "Ann😀😃", so the count is 2. A leading emoji followed by text gives 0.
        assertEquals(2, EmojiHelper.getLastEmoji("Ann😀😃"));
        assertEquals(0, EmojiHelper.getLastEmoji("😀 Ann"));
    }

    @Test
    public void emojiContactsAreThoseWithEmojiAnywhereOncePerName() {
        // Counting anywhere in the name finds both emoji, so the count is 2.
        assertEquals(2, EmojiHelper.getCountEmoji("😀 Ann 🐶"));
        // The duplicate "😀 Bo" is kept once and in first-seen order, "Ann" has no emoji, and the ©
        // in "Dee ©" does not count as emoji.
        ArrayList<Contact> found = EmojiHelper.getEmojiContact(contacts("Ann", "😀 Bo", "Cy 🐶", "😀 Bo", "Dee ©"));
        assertEquals(Arrays.asList("😀 Bo", "Cy 🐶"), names(found));
    }

    private static List<String> names(List<Contact> list) {
        List<String> names = new ArrayList<>();
        for (Contact contact : list) {
            names.add(contact.getName());
        }
        return names;
    }

    @Test
    public void theFirstContactOfEachLetterStartsAGroupAndDigitsShareOne() {
        // The input is already sorted. Expected types: "1 Up" is 0 and "2 Go" is 1 because digits
        // share one group; "Adam" is 0 and "anna" is 1, so case is ignored; "Bob" is 0; the emoji
        // name is 0 and starts its own group.
        ArrayList<Contact> sorted = contacts("1 Up", "2 Go", "Adam", "anna", "Bob", "😀 Sun");
        ArrayList<Integer> types = new ArrayList<>();
        for (Contact contact : EmojiHelper.getHeaderList(sorted)) {
            types.add(contact.getType());
        }
        assertEquals(Arrays.asList(0, 1, 0, 1, 0, 0), types);
    }

    /** The contacts stand-in, keeping every cursor that it hands out. */
    public static class CountingContacts extends ContactsProvider {
        /**
         * Static so that the test can read the cursors after the app's resolver used the provider.
         * It lasts across tests, which is why it is cleared before use.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each cursor is recorded after the stub's query answers, so the test can check that
            // every one gets closed.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void contactsReadFromTheProviderGetPlaceholdersAndTheLastNumber() {
        CountingContacts.cursors.clear();
        // Registering under the contacts authority makes the app's resolver reach this counting
        // subclass.
        Robolectric.setupContentProvider(CountingContacts.class, ContactsContract.AUTHORITY);
        add("Ann", "1");
        put(add("Bo", "2"), Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "3");
        add("Cy", null);
        // Contact 9 has only a phone row and no name row.
        long noName = 9;
        put(noName, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "4");
        List<String> read = new ArrayList<>();
        for (Contact contact : EmojiHelper.populateContacts(RuntimeEnvironment.getApplication())) {
            read.add(contact.getId() + " " + contact.getName() + " " + contact.getNumber());
        }
        // Ann, Bo and Cy get ids 1 to 3. Bo has numbers 2 and 3, and the last one, 3, is kept. Cy
        // has no phone, so he gets "No number for 3". Contact 9 has no name, so it gets "No name
        // for 9".
        assertEquals(Arrays.asList("1 Ann 1", "2 Bo 3", "3 Cy No number for 3", "9 No name for 9 4"), read);
        // Reading these rows opens four cursors, and populateContacts must close each of them.
        assertEquals(4, CountingContacts.cursors.size());
        for (Cursor cursor : CountingContacts.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void updateContactRenamesOnlyThatContact() throws Exception {
        long ann = add("Ann", "1");
        long bo = add("Bo", "2");
        // updateContact takes the contact id as a string.
        EmojiHelper.updateContact(RuntimeEnvironment.getApplication(), String.valueOf(bo), "Bo 😀");
        assertEquals("Ann", nameOf(ann));
        assertEquals("Bo 😀", nameOf(bo));
        // Renaming leaves Bo's phone row in place, and Bo is read second.
        assertEquals("2", EmojiHelper.populateContacts(RuntimeEnvironment.getApplication()).get(1).getNumber());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppAnswers() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.calvimex.emojicontact");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web intent. With checkActivities on, starting an intent that
        // nothing resolves throws, so rate must fall back to this URL.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class).setup().get();
        EmojiHelper.rate(screen);
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());
    }
}
