/*
 * Tests the emoji editing screen, ContactEdit, which is opened with a Contact in the "contact"
 * extra, either from a tap on the home list or directly with an id and name. The tests tap emoji
 * cells in the category pager, erase, save and tap the back image, and check the name text, the
 * contacts provider and Constant.refresh. Failure paths are covered too: an empty name is refused,
 * and a provider that refuses updates keeps the screen open.
 */
package com.calvimex.emojicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.contacts.ContactsProvider;
import com.calvimex.emojicontact.emoji.EmojiData;
import com.calvimex.emojicontact.util.Constant;
import com.calvimex.emojicontact.util.Contact;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactEditTest extends AppTestBase {
    /**
     * A separate EmojiData with the same tables, used to predict the tabs, category names and
     * emoji the screen shows.
     */
    private final EmojiData data = new EmojiData();
    private ContactEdit edit;

    private void open(Intent intent) {
        edit = Robolectric.buildActivity(ContactEdit.class, intent).setup().get();
        // Waits until the contact image has a drawable before the test continues.
        waitFor(() -> ((ImageView) edit.findViewById(R.id.ivcontact)).getDrawable() != null);
    }

    /**
     * Only the id and name are set; the number stays null.
     */
    private void open(long id, String name) {
        Contact contact = new Contact();
        contact.setId(String.valueOf(id));
        contact.setName(name);
        open(new Intent().putExtra("contact", contact));
    }

    /** Taps the emoji at index in the page of the given category, as a user taps a grid cell. */
    private void tapEmoji(int category, int index) {
        ViewPager pager = edit.findViewById(R.id.viewpagerEmoji);
        // The pager holds only some pages as children, and their order need not follow the
        // categories, so a page is recognised by its first cell's text matching the category's
        // first emoji.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(R.id.rcvEmoji);
            List<View> cells = rowViews(grid);
            if (((TextView) cells.get(0)).getText().toString().equals(data.getEmoji(category)[0])) {
                cells.get(index).performClick();
                return;
            }
        }
        throw new AssertionError("no page for category " + category);
    }

    private String name() {
        return text(edit.getWindow().getDecorView(), R.id.tvtext);
    }

    @Test
    public void tappingAContactDecoratesItsNameWithEmojiAndSavesIt() {
        long anna = add("Anna", "100");
        add("Bob", "200");
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // Anna sorts first on the all-contacts page, so tapping row 0 opens her contact.
        rowViews(allPage()).get(0).findViewById(R.id.linearitem).performClick();
        // The intent that the home screen started carries the contact, and it is replayed here to
        // build ContactEdit.
        open(shadowOf(home).getNextStartedActivity());

        assertEquals(edit.getString(R.string.edit), text(edit.getWindow().getDecorView(), R.id.my_header_text));
        assertEquals("Anna", name());
        assertEquals(data.getName(0), text(edit.getWindow().getDecorView(), R.id.tvcategory));
        TabLayout tabs = edit.findViewById(R.id.tablayoutEmoji);
        assertEquals(data.size, tabs.getTabCount());
        for (int i = 0; i < data.size; i++) {
            assertEquals(data.getEmoji(i)[0], tabs.getTabAt(i).getText().toString());
        }
        tabs.getTabAt(2).select();
        // Idling lets the tab selection update the category label before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(data.getName(2), text(edit.getWindow().getDecorView(), R.id.tvcategory));

        String first = data.getEmoji(2)[1];
        String second = data.getEmoji(2)[3];
        tapEmoji(2, 1);
        tapEmoji(2, 3);
        assertEquals("Anna" + first + second, name());
        // Each erase removes one appended emoji: the first leaves "Anna" plus the first emoji, the
        // second leaves "Anna", and the third finds no emoji at the end and leaves "Anna"
        // unchanged.
        edit.findViewById(R.id.erase).performClick();
        assertEquals("Anna" + first, name());
        edit.findViewById(R.id.erase).performClick();
        edit.findViewById(R.id.erase).performClick();
        assertEquals("Anna", name());

        tapEmoji(2, 1);
        // Pausing and stopping the home screen before the save lets the later restart run its
        // return path, where it reloads both pages.
        homeController.pause().stop();
        edit.findViewById(R.id.ivsave).performClick();
        // The save writes the new name through the provider and then finishes the screen and sets
        // the refresh flag.
        assertEquals("Anna" + first, nameOf(anna));
        assertTrue(edit.isFinishing());
        assertTrue(Constant.refresh);

        homeController.restart().start().resume();
        RecyclerView all = allPage();
        // The pages reload in the background, so the test waits for the new name rather than
        // checking at once.
        waitFor(() -> rows(all).get(0).equals("A|Anna" + first + "|100"));
        RecyclerView emoji = emojiPage();
        waitFor(() -> rows(emoji).size() == 1);
        assertEquals("A|Anna" + first + "|100", rows(emoji).get(0));
    }

    @Test
    public void eraseRemovesEmojiFoundAtTheEndOfTheNameAndNoMore() {
        // Three erases remove the two trailing emoji and then stop at the space, which stays in
        // the name.
        long carla = add("Carla 🐱🐶", "1");
        open(carla, "Carla 🐱🐶");
        for (int i = 0; i < 3; i++) {
            edit.findViewById(R.id.erase).performClick();
        }
        assertEquals("Carla ", name());
    }

    @Test
    public void anEmptyNameIsRefused() {
        // Erasing the only emoji leaves an empty name; saving it shows a toast, keeps the screen
        // open and leaves the stored name as it was.
        long guitar = add("🎸", "1");
        open(guitar, "🎸");
        edit.findViewById(R.id.erase).performClick();
        assertEquals("", name());
        edit.findViewById(R.id.ivsave).performClick();
        assertEquals("Name Can't Be Empty", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("🎸", nameOf(guitar));
    }

    /** Contacts that refuse every change, as they do for an app that may not write them. */
    public static class ReadOnlyContacts extends ContactsProvider {
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Every update fails the way a write without permission would.
            throw new SecurityException("Permission Denial: writing contacts");
        }
    }

    @Test
    public void aSaveThatFailsSaysSoAndKeepsTheScreenOpen() {
        long anna = add("Anna", "1");
        open(anna, "Anna");
        tapEmoji(0, 0);
        // Registering this provider for the same authority replaces the one from phone(), so only
        // the save's update fails; the toast appears, the screen stays open and refresh remains
        // false.
        Robolectric.setupContentProvider(ReadOnlyContacts.class, ContactsContract.AUTHORITY);
        edit.findViewById(R.id.ivsave).performClick();
        assertEquals("Contact Not Updated", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertFalse(Constant.refresh);
    }

    @Test
    public void theBackImageClosesWithoutSaving() {
        long anna = add("Anna", "1");
        open(anna, "Anna");
        tapEmoji(0, 0);
        // The back image is reached as the first child of the header text's parent.
        View header = edit.findViewById(R.id.my_header_text);
        ((ViewGroup) header.getParent()).getChildAt(0).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Anna", nameOf(anna));
    }
}
