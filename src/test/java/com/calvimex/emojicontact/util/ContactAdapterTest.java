/*
 * Checks that running an adapter's filter step by itself, as the filter thread would, leaves the
 * item count the adapter reports unchanged for both contact adapters.
 */
package com.calvimex.emojicontact.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvimex.emojicontact.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContactAdapterTest extends AppTestBase {

    /** The filter thread's result reaches the list only when the main thread publishes it. */
    @Test
    public void aSearchResultIsShownOnlyOnceItIsPublished() {
        Context context = RuntimeEnvironment.getApplication();
        ContactAdapter all = new ContactAdapter(context, EmojiHelperTest.contacts("Bob 😀", "Ann 😀", "Cy 😀"));
        ((ContactAdapter.ContactFilter) all.getFilter()).performFiltering("ann");
        // performFiltering was run but its result was never published, so the adapter still
        // reports all three contacts.
        assertEquals(3, all.getItemCount());
        // filteredContacts is static and is already narrowed to Ann, so the filter writes it
        // before anything is published.
        assertEquals("Ann 😀", ContactAdapter.filteredContacts.get(0).getName());

        EmojiContactAdapter emoji = new EmojiContactAdapter(context, EmojiHelperTest.contacts("Bob 😀", "Ann 😀", "Cy 😀"));
        ((EmojiContactAdapter.ContactFilter) emoji.getFilter()).performFiltering("cy");
        // The emoji adapter keeps its count of three in the same way. Its filtered list is not
        // checked here.
        assertEquals(3, emoji.getItemCount());
    }
}
