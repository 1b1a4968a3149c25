/*
 * Tests the home screen, HomeActivity, through its two pages: all contacts and emoji contacts. It
 * covers sorting under letter headers, the ad row, photos, search, tab switching, pull to refresh,
 * the options popup and a denied permission. Contacts are added before startHome, and the tests
 * then wait on the page helpers because loading and filtering run off the main thread. One test
 * holds the emoji page's first load partway through, starts a refresh during it, and collects any
 * crash from background threads.
 */
package com.calvimex.emojicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.calvimex.emojicontact.fragment.AllFragment;
import com.calvimex.emojicontact.fragment.EmojiFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Test;

public class HomeScreenTest extends AppTestBase {

    /**
     * The id of Frank, the only contact given a photo.
     */
    private long withPhoto;

    /**
     * The mix covers lower case, a leading digit, emoji names, a duplicate name, a contact without
     * a number and a photo.
     */
    private void twelveContacts() throws Exception {
        add("Zoe", "901");
        add("anna 😀", "902");
        add("Bob", "903");
        add("4 Seasons", "904");
        add("Carla 🐱🐶", "905");
        add("Adam", "906");
        add("brian", "907");
        add("Dora 🎸", "908");
        add("Dora 🎸", "909");
        add("Eve", null);
        withPhoto = add("Frank", "911");
        add("Hannah", "912");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20 by 30 image written as PNG bytes and stored as Frank's photo blob.
        ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        put(withPhoto, Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, png.toByteArray());
    }

    @Test
    public void allContactsPageListsEveryContactSortedUnderLetterHeaders() throws Exception {
        twelveContacts();
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        RecyclerView page = allPage();
        // "4 Seasons" goes under "#". Lower and upper case share a letter group and are sorted
        // without regard to case, so "Adam" comes before "anna". The second "Dora" row has no
        // header. Eve has no number, and her row names her id, 10. The ad fills position 10, after
        // ten contact rows, so twelve contacts give 13 rows.
        assertEquals(Arrays.asList("#|4 Seasons|904", "A|Adam|906", "|anna 😀|902", "B|Bob|903", "|brian|907",
                "C|Carla 🐱🐶|905", "D|Dora 🎸|908", "|Dora 🎸|909", "E|Eve|No number for 10", "F|Frank|911",
                "(ad)", "H|Hannah|912", "Z|Zoe|901"), rows(page));

        List<View> views = rowViews(page);
        // Photos load after the rows are bound, so the test waits for the drawables on row 9,
        // Frank, and row 0.
        waitFor(() -> ((ImageView) views.get(9).findViewById(R.id.ivcontact)).getDrawable() != null
                && ((ImageView) views.get(0).findViewById(R.id.ivcontact)).getDrawable() != null);
        // Frank's row shows his own 20-pixel-wide photo; row 0 has no photo and shows a bitmap of
        // a different width.
        assertEquals(20, photo(views.get(9)).getWidth());
        assertEquals(76, photo(views.get(0)).getWidth());
    }

    private static android.graphics.Bitmap photo(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivcontact)).getDrawable()).getBitmap();
    }

    @Test
    public void emojiPageListsEachEmojiNameOnce() throws Exception {
        twelveContacts();
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // Only names containing emoji are listed, and the second "Dora 🎸" is dropped, so the
        // first, with number 908, remains; three rows add no ad.
        assertEquals(Arrays.asList("A|anna 😀|902", "C|Carla 🐱🐶|905", "D|Dora 🎸|908"), rows(emojiPage()));
    }

    @Test
    public void searchFiltersTheCurrentPageAndAnEmptyFieldShowsAll() throws Exception {
        twelveContacts();
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        RecyclerView page = allPage();
        EditText search = home.findViewById(R.id.etsearch);
        assertEquals(View.VISIBLE, home.findViewById(R.id.flsearch).getVisibility());

        // "an" matches anna, brian, Frank and Hannah without regard to case, but not Adam. Headers
        // are worked out again for the filtered rows, so Frank heads F.
        search.setText("an");
        waitFor(() -> rows(page).size() == 4);
        assertEquals(Arrays.asList("A|anna 😀|902", "B|brian|907", "F|Frank|911", "H|Hannah|912"), rows(page));

        search.setText("");
        // Clearing the field brings back all 12 contacts and the ad row.
        waitFor(() -> rows(page).size() == 13);

        home.findViewById(R.id.tabEmoji).performClick();
        RecyclerView emoji = emojiPage();
        // Upper-case "DORA" still matches, and the emoji page keeps its single Dora row.
        search.setText("DORA");
        waitFor(() -> rows(emoji).size() == 1);
        assertEquals("D|Dora 🎸|908", rows(emoji).get(0));
    }

    @Test
    public void tabImagesSwitchPagesSwapTheirImagesAndClearTheSearch() throws Exception {
        twelveContacts();
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        allPage();
        ViewPager pager = home.findViewById(R.id.viewpager);
        EditText search = home.findViewById(R.id.etsearch);
        // The text is set before the tab switch so the test can show that switching clears it.
        search.setText("an");

        home.findViewById(R.id.tabEmoji).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.emoji_tab_select, imageOf(R.id.tabEmoji));
        assertEquals(R.drawable.contact_tab_unselect, imageOf(R.id.tabContact));
        assertEquals("", search.getText().toString());

        home.findViewById(R.id.tabContact).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.emoji_tab_unselect, imageOf(R.id.tabEmoji));
        assertEquals(R.drawable.contact_tab_select, imageOf(R.id.tabContact));
    }

    private int imageOf(int id) {
        // Compares resource ids, since the tab images are identified by the drawable they were
        // created from.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        add("Adam", "1");
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        RecyclerView page = allPage();
        // The old adapter is kept, because the refresh installs a new one, and that change marks
        // the reload as done.
        RecyclerView.Adapter before = page.getAdapter();
        add("Bob", "2");

        pull(AllFragment.rootView, R.id.swipeall);
        SwipeRefreshLayout swipe = AllFragment.rootView.findViewById(R.id.swipeall);
        waitFor(() -> page.getAdapter() != before && page.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("A|Adam|1", "B|Bob|2"), rows(page));
        assertFalse(swipe.isRefreshing());
    }

    private static void pull(View page, int swipeId) throws Exception {
        SwipeRefreshLayout swipe = page.findViewById(swipeId);
        // The refresh listener is held in a private field, so reflection reads it and calls
        // onRefresh, after setRefreshing(true), as a user's drag would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * The first emoji load is held partway through its filter while a pull starts a second load;
     * afterwards the list must still show each contact once, and no thread may have crashed.
     */
    @Test
    public void pullingTheEmojiPageWhileItIsStillFilteringLosesNothing() throws Exception {
        add("Anna 😀", "1");
        add("Bob 🐶", "2");
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from background threads are collected here instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        PrintStream out = System.out;
        CountDownLatch filtering = new CountDownLatch(1);
        CountDownLatch pulled = new CountDownLatch(1);
        // The emoji page's filter logs each emoji it counts: hold the first load there.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                // Only the first such line printed off the main thread blocks, and it waits until
                // the pull has started.
                if (line.startsWith("CCC") && Thread.currentThread() != Looper.getMainLooper().getThread()
                        && filtering.getCount() > 0) {
                    filtering.countDown();
                    try {
                        pulled.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                super.println(line);
            }
        });
        try {
            startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
            // Waits until the first load is held inside its filter.
            waitFor(() -> filtering.getCount() == 0);
            pull(EmojiFragment.rootView, R.id.swipeemoji);
            pulled.countDown();
            RecyclerView page = emojiPage();
            assertEquals(Arrays.asList("A|Anna 😀|1", "B|Bob 🐶|2"), rows(page));
            CountDownLatch loadsDone = new CountDownLatch(1);
            // A task on AsyncTask's serial executor runs only after the tasks queued there before
            // it, so once it has run, the earlier loads have finished their background work.
            AsyncTask.SERIAL_EXECUTOR.execute(loadsDone::countDown);
            waitFor(() -> loadsDone.getCount() == 0);
            // Delivers any results that the finished loads posted to the main thread before the
            // list is read again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("A|Anna 😀|1", "B|Bob 🐶|2"), rows(emojiPage()));
        } finally {
            // Released again in case the test failed before the first release, so a held thread
            // does not wait forever; the output stream and the handler are restored.
            pulled.countDown();
            System.setOut(out);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Checked after the handler is restored, so a crash during the test fails it here.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void aContactWithAnEmptyNameIsListedWithoutAHeader() {
        add("", "900");
        add("Adam", "1");
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // An empty name gets no letter header, and it sorts before "Adam".
        assertEquals(Arrays.asList("||900", "A|Adam|1"), rows(allPage()));
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // With write denied, the screen finishes and the pager never receives an adapter.
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertTrue(home.isFinishing());
        assertEquals(null, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void optionsPopupRatesAndShares() {
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        home.findViewById(R.id.ivoption).performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup switches the option image to its pressed drawable; choosing rate
        // closes the popup and switches the image back.
        assertEquals(R.drawable.more_press, imageOf(R.id.ivoption));

        popup.getContentView().findViewById(R.id.lrate).performClick();
        assertEquals("market://details?id=com.calvimex.emojicontact",
                shadowOf(home).getNextStartedActivity().getData().toString());
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.more_unpress, imageOf(R.id.ivoption));

        home.findViewById(R.id.ivoption).performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share goes through a chooser that wraps the send intent, and the send intent carries the
        // text and the subject.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Emoji Contact"));
        assertNotEquals(null, share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
