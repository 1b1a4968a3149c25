/*
 * Hosts a two-page contacts and emoji screen. onCreate binds views, sizes the tab bar from the
 * display, starts loading an interstitial ad and asks for contact permissions. The pager and
 * listeners are built only once both permissions are granted, or at once on older devices. Page
 * changes go through PageChangeListener into changeTab, which swaps tab images, offers a loaded ad
 * and clears the search box. The selected index it records decides which fragment's static adapter
 * SearchTextWatcher filters. Back presses also go through the ad path, which ends in MoreApps, and
 * the overflow button opens a popup with rate and share actions.
 */
package com.calvimex.emojicontact;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calvimex.emojicontact.font.PrefData;
import com.calvimex.emojicontact.fragment.AllFragment;
import com.calvimex.emojicontact.fragment.EmojiFragment;
import com.calvimex.emojicontact.util.ContactAdapter;
import com.calvimex.emojicontact.util.EMojiViewPagerAdapter;
import com.calvimex.emojicontact.util.EmojiContactAdapter;
import com.calvimex.emojicontact.util.EmojiHelper;
import com.calvimex.emojicontact.util.RelativePopupWindow;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends FragmentActivity {

    Context context;
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored there.
     */
    final int REQUEST_CODE = 150;
    ViewPager viewPager;
    TextView header;
    ImageView ivback;
    LinearLayout flsearch;

    EditText etsearch;
    View popupview;
    /**
     * Replaced with a fresh instance by loadFbAd after each dismissal; loadFBInterstitialAd shows
     * it only when isAdLoaded() is true.
     */
    private InterstitialAd interstitialAd;
    /** Holds the delayed ad show, so that onDestroy can drop it. */
    private final Handler handler = new Handler();
    /**
     * Singleton from PrefData.getInstance(); its referClass supplies the placement key that
     * loadFbAd reads.
     */
    private PrefData prefData;
    LinearLayout linearTab;
    ImageView tabContact, tabEmoji, ivoption;
    /**
     * Set to true in onPause and back to false in onResume.
     */
    private boolean isPause = false;
    /**
     * Created lazily by the first showProgressDialog and reused after that; it is not cancelable,
     * so it closes only through hideProgressDialog.
     */
    public ProgressDialog mProgressDialog;

    /**
     * On API 23 and up, setup waits for onRequestPermissionsResult with REQUEST_CODE. Below that,
     * permissions are granted at install, so the pager and listeners are set up right away.
     * Exceptions are only logged, which leaves the screen without pages.
     */
    private void checkPermissions() {
        try {
            String[] permissions = new String[]{

                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            };
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                setupViewPager(viewPager);
                init();
            }
        } catch (Exception e) {

            EmojiHelper.showLog(e.toString());
        }
    }

    // sizes are scaled from a 1080x1920 design
    private void forLinearTab() {
        double width;
        width = 1080;
        // With the 1080 base this works out to exactly widthPixels; a 720-pixel-wide screen gives
        // 1080 * 720 / 1080 = 720.
        width = (width * getResources().getDisplayMetrics().widthPixels) / 1080;
        int size;

        size = 106;
        // Integer math drops the remainder: on a 1280-pixel-tall screen the bar is 106 * 1280 /
        // 1920 = 70 pixels.
        size = (size * getResources().getDisplayMetrics().heightPixels) / 1920;
        LinearLayout.LayoutParams paramslinear = new LinearLayout.LayoutParams((int) width, size);
        linearTab.setLayoutParams(paramslinear);
        size = 30;
        // Top padding on the same screen is 30 * 1280 / 1920 = 20 pixels.
        size = (size * getResources().getDisplayMetrics().heightPixels) / 1920;
        linearTab.setPadding(0, size, 0, 0);
    }

    private void fortab() {
        double width;
        int height;
        width = 1080;
        width = (width * getResources().getDisplayMetrics().widthPixels) / 1080;

        height = 76;
        // On a 1280-pixel-tall screen each tab is 76 * 1280 / 1920 = 50 pixels tall.
        height = (height * getResources().getDisplayMetrics().heightPixels) / 1920;
        // The cast binds to width before the division, so the halving is integer division; a
        // width of 1081 gives 540.
        LinearLayout.LayoutParams paramstab = new LinearLayout.LayoutParams((int) width / 2, height);
        // Both tabs share one params object, so they always get the same size.
        tabContact.setLayoutParams(paramstab);
        tabEmoji.setLayoutParams(paramstab);
    }

    private void init() {
        // Swaps the title and back button for the search field; the cursor stays hidden until
        // SearchClickListener shows it on a tap.
        header.setVisibility(View.GONE);
        ivback.setVisibility(View.GONE);
        flsearch.setVisibility(View.VISIBLE);
        etsearch.setCursorVisible(false);
        // Listeners are attached only here, after the pager has its adapter, so search and page
        // tracking start only once setup has run.
        addListener();
    }

    /**
     * adType 1 is the back-press flow: it opens MoreApps after the ad is dismissed or fails, or at
     * once when no ad is loaded. Any other value, such as the 2 from changeTab, only shows the ad.
     * A loaded ad appears after a 500 ms wait behind the progress dialog.
     */
    private void loadFBInterstitialAd(final int adType) {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            showProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloading replaces interstitialAd, so isAdLoaded() is false until
                            // the new ad finishes loading, and the next show is skipped until
                            // then.
                            loadFbAd();
                            if (adType == 1) {
                                startActivity(new Intent(HomeActivity.this, MoreApps.class));
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (adType == 1) {
                                startActivity(new Intent(HomeActivity.this, MoreApps.class));
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
            }, 500);

        } else {
            if (adType == 1) {
                startActivity(new Intent(HomeActivity.this, MoreApps.class));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only an all-granted result reaches onSuccess; any denied permission, or an empty array
        // (as when the request is interrupted), finishes the activity.
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0) {
                    int disapprove = 0;
                    // disapprove works as a flag: a single entry that is not granted, for either
                    // contact permission, sets it to 1.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {//permission not granted
                            disapprove = 1;
                        }
                    }
                    if (disapprove == 0) {//all permissions granted
                        onSuccess();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Runs the same setup as the pre-23 branch of checkPermissions: pages first, then init, which
     * attaches the listeners.
     */
    public void onSuccess() {
        setupViewPager(viewPager);
        init();
    }

    /**
     * Destroys interstitialAd and replaces it with a new instance that is still loading, keyed by
     * fbFullKey2.
     * isAdLoaded() stays false until loading finishes, so an early back press goes straight to
     * MoreApps.
     */
    public void loadFbAd() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, prefData.referClass.fbFullKey2);
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; adType 1 leads to MoreApps
        // through the ad path.
        loadFBInterstitialAd(1);
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            mProgressDialog.setMessage("Wait while loading Ads...");  // Setting Message
            mProgressDialog.setTitle("Loading"); // Setting Title
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so onDestroy can
        // call it in every case.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_emoji_activity_home);
        prefData= PrefData.getInstance();
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // Loading starts before permissions are asked, so an ad may be ready by the first tab
        // change or back press; prefData must already be set here.
        loadFbAd();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        viewPager = findViewById(R.id.viewpager);
        header = findViewById(R.id.my_header_text);
        ivback = findViewById(R.id.ivback);
        flsearch = findViewById(R.id.flsearch);
        etsearch = findViewById(R.id.etsearch);
        popupview = findViewById(R.id.popupview);
        linearTab = findViewById(R.id.linearTab);
        tabContact = findViewById(R.id.tabContact);
        tabEmoji = findViewById(R.id.tabEmoji);
        ivoption = findViewById(R.id.ivoption);
        forLinearTab();
        fortab();
        // On API 23 and up this returns before any page exists; the rest of setup continues in
        // onRequestPermissionsResult.
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed before the ad is destroyed, because the posted runnable would
        // call show() on it.
        handler.removeCallbacksAndMessages(null);
        hideProgressDialog();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * 0 for the contacts page and 1 for the emoji page; SearchTextWatcher uses it to pick which
     * adapter to filter, and it starts at the pager's first page.
     */
    int selected = 0;

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * changeTab runs before selected is updated, and it clears the search text. That triggers
         * onTextChanged while selected still holds the old index, so the old page's adapter is
         * filtered with an empty query.
         */
        public void onPageSelected(int position) {
            changeTab(position);
            selected = position;
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public void addListener() {
        etsearch.addTextChangedListener(new SearchTextWatcher());
        etsearch.setOnClickListener(new SearchClickListener());
        // setOnPageChangeListener replaces any earlier listener rather than adding to it.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    class SearchClickListener implements View.OnClickListener {
        public void onClick(View v) {
            etsearch.setCursorVisible(true);
        }
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lower-cased with the default locale; how the query matches is left to each adapter's
            // filter.
            String query = etsearch.getText().toString().toLowerCase(Locale.getDefault());
            // The adapters are static fields of the fragments and stay null until those fragments
            // set them; while null, typing filters nothing.
            switch (selected) {
                case 0:
                    ContactAdapter alladapter = AllFragment.alladapter;
                    if (alladapter != null) {
                        alladapter.getFilter().filter(query);
                        alladapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    EmojiContactAdapter adapter = EmojiFragment.adapter;
                    if (adapter != null)
                        adapter.getFilter().filter(query);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setupViewPager(ViewPager viewPager) {
        // Page order fixes the indices used by selected, changeTab, contact and emoji: 0 is
        // AllFragment and 1 is EmojiFragment.
        EMojiViewPagerAdapter adapter = new EMojiViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllFragment(), "");
        adapter.addFragment(new EmojiFragment(), "");
        viewPager.setAdapter(adapter);
    }

    public void changeTab(int i) {
        switch (i) {
            case 0:
                tabContact.setImageResource(R.drawable.contact_tab_select);
                tabEmoji.setImageResource(R.drawable.emoji_tab_unselect);
                // Tab switches pass adType 2, so a loaded ad is shown but no screen is opened
                // afterwards.
                loadFBInterstitialAd(2);
                break;
            case 1:
                tabContact.setImageResource(R.drawable.contact_tab_unselect);
                tabEmoji.setImageResource(R.drawable.emoji_tab_select);
                loadFBInterstitialAd(2);
                break;
        }
        etsearch.setCursorVisible(false);
        etsearch.setText("");
        // Hiding the keyboard is best effort; any exception is swallowed so a page change never
        // fails over it.
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public void contact(View view) {
        // Goes through the pager, so tab images and the ad offer are updated by
        // PageChangeListener, not here.
        viewPager.setCurrentItem(0);
    }

    public void emoji(View view) {
        viewPager.setCurrentItem(1);
    }

    public void option(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
        View popupView = layoutInflater.inflate(R.layout.contact_emoji_more_dialog, null, false);

        final RelativePopupWindow window = new RelativePopupWindow();
        window.setContentView(popupView);

        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focus plus outside touch lets a tap outside the popup close it, which also runs
        // PopupDismissListener.
        window.setFocusable(true);

// making it outside touchable to dismiss the popup window when touched outside
        window.setOutsideTouchable(true);


        // Both branches set the same background; only API 21 and up also gets the elevation call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_dialog));
            window.setElevation(20);

        } else {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_dialog));
        }


        View lrate = popupView.findViewById(R.id.lrate);
        LinearLayout lshare = popupView.findViewById(R.id.lshare);

        lrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is this activity, assigned in onCreate.
                EmojiHelper.rate(context);
                window.dismiss();
            }
        });
        lshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiHelper.share(context);
                window.dismiss();
            }
        });

        // Anchored to the popupview placeholder rather than to the ivoption button itself.
        window.showOnAnchor(popupview, 2, 1);
        // The pressed image is restored by PopupDismissListener however the window closes,
        // including after the rate and share actions.
        ivoption.setImageResource(R.drawable.more_press);
        window.setOnDismissListener(new PopupDismissListener());
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            ivoption.setImageResource(R.drawable.more_unpress);
        }
    }
}
