/*
 * Screen that edits a contact's display name by appending emoji from a tabbed picker and removing
 * them one at a time, then writes the new name back to the contact. onCreate binds the views,
 * scales them to the screen, builds the emoji category list, wires the pager and tabs, and only
 * then calls init, which needs the contact, its name and the linked tabs in place. emojiCounter
 * ties picking and erasing together: init seeds it from the name, each pick raises it and each
 * erase lowers it. A background task loads the contact photo, and a native banner ad is loaded
 * into its own container.
 */
package com.calvimex.emojicontact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calvimex.emojicontact.emoji.Emoji;
import com.calvimex.emojicontact.emoji.EmojiData;
import com.calvimex.emojicontact.emoji.EmojiPagerAdapter;
import com.calvimex.emojicontact.font.PrefData;
import com.calvimex.emojicontact.util.Constant;
import com.calvimex.emojicontact.util.Contact;
import com.calvimex.emojicontact.util.EmojiHelper;
import com.calvimex.emojicontact.util.RoundedImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactEdit extends AppCompatActivity {

    LinearLayout nativeBannerAdContainer;
    Context context;
    TextView header;
    RoundedImageView ivcontact;
    TabLayout tabLayout;
    ViewPager viewPager;
    EmojiData emojiData;
    ArrayList<Emoji> emoji;
    ImageView ivsave, erase;
    /**
     * How many trailing emoji erase may still remove; erase does nothing while this is zero or
     * less.
     */
    int emojiCounter = 0;
    TextView tvcategory;
    Bitmap contactPhoto;
    LinearLayout ltext, lemoji, linearup;
    TextView tvtext, tvinfo;
    View vline;
    /**
     * Screen size in pixels, read in onCreate before forlinearUp scales against it.
     */
    int width, height;
    Contact contact;
    String name;
    private NativeBannerAd nativeBannerAd;
    private AdView adView;
    private boolean isPause = false;
    private PrefData prefData;

    /**
     * Sizes views against a 1080x1920 reference screen: each pixel value is multiplied by the real
     * width or height and divided by 1080 or 1920, and integer division truncates the result. On a
     * 720-pixel-wide screen the 85 px text margin becomes 85*720/1080 = 56 px.
     */
    private void forlinearUp() {
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpText.setMargins((85 * width) / 1080, (70 * width) / 1080, (85 * width) / 1080, 0);
        ltext.setLayoutParams(lpText);

        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
                (160 * getResources().getDisplayMetrics().widthPixels) / 1080,
                (160 * getResources().getDisplayMetrics().widthPixels) / 1080);
        lpImage.setMargins((0), (30 * getResources().getDisplayMetrics().heightPixels) / 1920, (0), (0));
        ivcontact.setLayoutParams(lpImage);

        LinearLayout.LayoutParams lpSave = new LinearLayout.LayoutParams(
                (440 * getResources().getDisplayMetrics().widthPixels) / 1080,
                (116 * getResources().getDisplayMetrics().heightPixels) / 1920);
        lpSave.gravity = Gravity.CENTER_HORIZONTAL;
        lpSave.setMargins((0), (100 * height) / 1920, (0), 0);
        ivsave.setLayoutParams(lpSave);

        LinearLayout.LayoutParams lpInfo = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpInfo.setMargins((10 * width) / 1080, 0, (50 * width) / 1080, 0);
        tvinfo.setLayoutParams(lpInfo);

        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
                (926 * width) / 1080,
                (3 * height) / 1920);
        lpLine.setMargins((0), (10 * height) / 1920, (0), 0);
        lpLine.gravity = Gravity.CENTER_HORIZONTAL;
        vline.setLayoutParams(lpLine);

        ViewGroup.LayoutParams lpEmoji = lemoji.getLayoutParams();
        // Edits the existing params object in place without calling setLayoutParams; this takes
        // effect because it runs in onCreate, before the first layout pass.
        lpEmoji.height = (900 * height) / 1920;
        lemoji.setPadding((0), (28 * height) / 1920, (0), (0));


        ViewGroup.LayoutParams lpTabs = tabLayout.getLayoutParams();
        lpTabs.height = (110 * height) / 1920;

    }

    /**
     * Fills the screen and attaches listeners; requires contact, name, the emoji list and tabs
     * already created from the pager.
     */
    private void init() {
        header.setText(R.string.edit);
        EmojiHelper.getOnlyText(name);
        EmojiHelper.getOnlyEmoji(name);
        // Seeds the counter from the current name via EmojiHelper.getLastEmoji, so erase can work
        // before any emoji is picked.
        emojiCounter = EmojiHelper.getLastEmoji(name);

        EmojiHelper.showLog("EEE", emojiCounter + " init");
        // The photo loads off the main thread, and ivcontact gets its bitmap only when the task's
        // callback runs.
        new LoadImage(context, contact.getId(), new LoadImage.onFinished() {
            @Override
            public void finished(Bitmap photo) {
                contactPhoto = photo;
                ivcontact.setImageBitmap(contactPhoto);
            }
        }).execute();
        tvtext.setText(name);
        // The label starts on the first category, matching the pager's first page, so emoji must
        // hold at least one entry.
        tvcategory.setText(emoji.get(0).getName());


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tvcategory.setText(emoji.get(tab.getPosition()).getName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each tab is titled with its category's first emoji; getTabAt relies on
        // setupWithViewPager having created one tab per category.
        for (int i = 0; i < emojiData.size; i++) {
            tabLayout.getTabAt(i).setText(emojiData.getEmoji(i)[0]);
        }

        ivsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erase();
            }
        });
    }

    private void initEmoji() {
        emojiData = new EmojiData();
        emoji = new ArrayList<>();

        int size = emojiData.size;
        for (int i = 0; i < size; i++) {
            emoji.add(new Emoji(emojiData.getEmoji(i), emojiData.getName(i)));
        }
    }

    public void back(View view) {
        onBackPressed();
    }


    /**
     * Removes the last emoji from the shown text and decrements emojiCounter, but only while the
     * counter is positive. The cut depends on the final char: a trailing low surrogate drops 2
     * chars, a trailing high surrogate drops 3, and any other char drops 1.
     */
    public void erase() {
        EmojiHelper.showLog("EEE", emojiCounter + " before erase " + tvtext.getText().toString().length());
        if (emojiCounter > 0) {
            if (!TextUtils.isEmpty(tvtext.getText())) {
                String text = tvtext.getText().toString();
                int len = text.length();
                if (len > 0) {

                    String erased = "";
                    try {
                        char ch = text.charAt(len - 1);

                        if (Character.isHighSurrogate(ch)) {
                            erased = text.substring(0, text.length() - 3);
                        } else if (Character.isLowSurrogate(ch)) {
                            erased = text.substring(0, text.length() - 2);
                        } else {
                            erased = text.substring(0, text.length() - 1);
                        }
                    } catch (Exception e) {
                        EmojiHelper.showLog("EEE", e.toString());
                    }
                    tvtext.setText(erased);
                    emojiCounter--;
                    EmojiHelper.showLog("EEE", emojiCounter + " after erase");
                }

            }
        }
    }

    /**
     * Order matters: views and screen size come first for forlinearUp, the emoji list comes before
     * setupViewPager, and the tabs are linked to the pager before init sets their titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_emoji_edit);
        prefData = PrefData.getInstance();
        AdSettings.addTestDevice("54f3b5d1-ff3a-42b6-bd38-fbba6feeb18c");

        nativeBannerAdContainer = findViewById(R.id.native_ad_container);

        // Needs prefData, set just above, for the ad key.
        facebook_banner();

        context = this;

        header = findViewById(R.id.my_header_text);
        tvtext = findViewById(R.id.tvtext);
        ivcontact = findViewById(R.id.ivcontact);
        tabLayout = findViewById(R.id.tablayoutEmoji);
        viewPager = findViewById(R.id.viewpagerEmoji);
        ivsave = findViewById(R.id.ivsave);
        erase = findViewById(R.id.erase);

        tvcategory = findViewById(R.id.tvcategory);
        linearup = findViewById(R.id.linearUp);
        ltext = findViewById(R.id.lineartext);
        lemoji = findViewById(R.id.linearemoji);
        tvinfo = findViewById(R.id.tvinfo);
        vline = findViewById(R.id.vline);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        // The intent must carry a Contact under "contact"; its id and name are used below and in
        // init.
        contact = (Contact) getIntent().getSerializableExtra("contact");

        forlinearUp();

        initEmoji();
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        name = contact.getName();

        init();
    }

    /**
     * Loads a native banner ad with the key from prefData and, once it loads, renders it with the
     * HEIGHT_100 template into nativeBannerAdContainer. The listener ignores errors, clicks and
     * impressions, so a failed load leaves the container empty.
     */
    void facebook_banner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, prefData.referClass.fbNativeKey2);

        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                View adView = NativeBannerAdView.render(getApplicationContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                nativeBannerAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also reached from back() and from a successful save().
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys each ad object that exists before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isPause = false;
    }

    /**
     * An empty name is refused with a message. Otherwise an exception from updateContact is
     * printed and told to the user, and the screen stays open; only a saved name closes it with
     * Constant.refresh set.
     */
    public void save() {
        if (TextUtils.isEmpty(tvtext.getText())) {
            EmojiHelper.show(context, "Name Can't Be Empty");
        } else {
            try {
                EmojiHelper.updateContact(context, contact.getId(), tvtext.getText().toString());
                EmojiHelper.showLog("CCCC", "Contact Updated");
            } catch (Exception e) {
                e.printStackTrace();
                EmojiHelper.show(context, "Contact Not Updated");
                return;
            }
            // Set only after updateContact returns without throwing, marking a successful save for
            // any code that reads Constant.refresh.
            Constant.refresh = true;
            onBackPressed();
        }
    }

    /**
     * Gives the adapter the category list built by initEmoji; every picked emoji is appended to
     * the text and counted.
     */
    public void setupViewPager(ViewPager viewPager) {


        EmojiPagerAdapter adapter = new EmojiPagerAdapter(context, emoji);
        adapter.setOnClickEmoji(new EmojiPagerAdapter.OnClickEmoji() {
            @Override
            public void onClickEmoji(int position, int recyclerPosition, int scrollY) {
                // position picks the category and recyclerPosition picks the emoji inside it;
                // scrollY is not read.
                String emoji = ContactEdit.this.emoji.get(position).getEmoji()[recyclerPosition];
                // Appending one emoji string raises the counter by exactly one, whatever its char
                // length; erase undoes one pick per call.
                tvtext.setText(tvtext.getText().toString().concat(emoji));
                emojiCounter++;
                EmojiHelper.showLog("TTT", emojiCounter + "");
            }
        });

        viewPager.setAdapter(adapter);
    }

    /**
     * Loads a contact's photo off the main thread and hands it to the listener in onPostExecute,
     * on the main thread. It starts from the bundled contact_profile bitmap and replaces it with
     * the contact's own photo when the provider returns a stream.
     */
    private static class LoadImage extends AsyncTask<Void, Void, Void> {

        Context con;
        String ids;
        Bitmap photo;
        onFinished listener;

        public LoadImage(Context context, String ids, onFinished listener) {
            this.ids = ids;
            this.con = context;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ContentResolver contentResolver = con.getContentResolver();
            photo = BitmapFactory.decodeResource(con.getResources(), R.drawable.contact_profile);
            try {
                InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver,
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(ids)));
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.finished(photo);
        }

        public interface onFinished {
            void finished(Bitmap photo);
        }
    }
}
