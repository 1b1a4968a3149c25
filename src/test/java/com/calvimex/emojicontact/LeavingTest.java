/*
 * Tests the way out of the app and the generated binding mapper. The first test walks from the
 * home screen's back press to MoreApps, checks the intents from its rate and share buttons, goes
 * back to ExitActivity, and checks that each exit button finishes that screen. The second test
 * checks how DataBinderMapperImpl turns a root view's tag and a layout id into a binding, and when
 * it refuses.
 */
package com.calvimex.emojicontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import com.calvimex.emojicontact.databinding.ActivityStartBinding;
import com.calvimex.emojicontact.databinding.ActivityStartBindingImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeavingTest extends AppTestBase {

    @Test
    public void backGoesThroughMoreAppsToTheExitScreen() {
        // startHome takes two permission results, and both are granted here.
        startHome(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        home.onBackPressed();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // later call sees the next started activity, and the order of the clicks matters.
        Intent toMoreApps = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), toMoreApps.getComponent().getClassName());

        // MoreApps is built from the recorded intent so that it gets the same extras that home
        // sent.
        MoreApps more = Robolectric.buildActivity(MoreApps.class, toMoreApps).setup().get();
        more.findViewById(R.id.btnrate).performClick();
        assertEquals("market", shadowOf(more).getNextStartedActivity().getData().getScheme());
        more.findViewById(R.id.btndhare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(more).getNextStartedActivity().getAction());

        more.onBackPressed();
        Intent toExit = shadowOf(more).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), toExit.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, toExit).setup().get();
        exit.findViewById(R.id.ivcancel).performClick();
        assertTrue(exit.isFinishing());
        // A fresh ExitActivity is built from the same intent because the first one is already
        // finishing after cancel, so both buttons are shown to finish the screen.
        exit = Robolectric.buildActivity(ExitActivity.class, toExit).setup().get();
        exit.findViewById(R.id.ivok).performClick();
        assertTrue(exit.isFinishing());

        // MoreApps is still live after starting the exit screen, so its start button can still
        // finish it.
        more.findViewById(R.id.btnstart).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void theMapperBindsOnlyTheStartLayoutByItsTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Only the application is needed as the inflation context, so the activity is built
        // without setup.
        View root = LayoutInflater.from(Robolectric.buildActivity(MoreApps.class).get().getApplication())
                .inflate(R.layout.activity_start, null);
        // The mapper resolves the root tag that data binding writes on a layout (name plus "_0")
        // to the layout id, and gives 0 for a tag it does not know.
        assertEquals(R.layout.activity_start, mapper.getLayoutId("layout/activity_start_0"));
        assertEquals(0, mapper.getLayoutId("layout/other_0"));
        // Any layout other than activity_start gives null, so only that layout has a binding.
        assertNull(mapper.getDataBinder(null, root, R.layout.contact_emoji_all));

        ActivityStartBinding binding = (ActivityStartBinding) mapper.getDataBinder(null, root, R.layout.activity_start);
        assertTrue(binding instanceof ActivityStartBindingImpl);
        assertEquals(root.findViewById(R.id.btnstart), binding.btnstart);
        assertEquals(root.findViewById(R.id.native_ad_container), binding.nativeAdContainer);

        View other = LayoutInflater.from(root.getContext()).inflate(R.layout.activity_start, null);
        other.setTag("layout/other_0");
        // When the tag differs from the requested layout, the mapper throws
        // IllegalArgumentException, and a root with no tag makes it throw a RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_start));
        other.setTag(null);
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_start));
    }
}
