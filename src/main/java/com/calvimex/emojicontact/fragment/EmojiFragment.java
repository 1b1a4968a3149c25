/*
 * Lists only the device contacts that EmojiHelper.getEmojiContact picks out of the full contact
 * list. A LoadTask reads and filters on a worker thread while a progress bar is shown. It then
 * shows the result through an EmojiContactAdapter wrapped in an FBNativeAdAdapter with an ad every
 * 10 items. Unlike the full-contact list, a load starts on every view creation, as well as on
 * swipe refresh and on each resume while Constant.refresh is true. The adapter, the filtered list
 * and rootView are static, so the latest load's values are the ones every reader sees.
 */
package com.calvimex.emojicontact.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvimex.emojicontact.FBNativeAdAdapter;
import com.calvimex.emojicontact.R;
import com.calvimex.emojicontact.font.PrefData;
import com.calvimex.emojicontact.util.Constant;
import com.calvimex.emojicontact.util.Contact;
import com.calvimex.emojicontact.util.EmojiContactAdapter;
import com.calvimex.emojicontact.util.EmojiHelper;
import com.facebook.ads.AdSettings;

import java.util.ArrayList;

public   class EmojiFragment extends Fragment{

    public static EmojiContactAdapter adapter;
    private PrefData prefData;
    public  static View rootView;
    public Context context;
    /**
     * Holds the unfiltered contacts of the last load. Only alEmoji is shown.
     */
    ArrayList<Contact> alcontact = new ArrayList<Contact>();
    /**
     * Static, so it is shared by all instances. Each load clears it, then swaps in its own list
     * when it is shown.
     */
    public static ArrayList<Contact> alEmoji = new ArrayList<>();
    public  RecyclerView rcv;
    public ProgressBar pbar;
    SwipeRefreshLayout swipe;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.contact_emoji_frag_emoji, container, false);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        prefData = PrefData.getInstance();
        context = getActivity();
        // The list view has the id rcvfav in this layout.
        rcv = rootView.findViewById(R.id.rcvfav);

        pbar = rootView.findViewById(R.id.pbaremoji);

        swipe = rootView.findViewById(R.id.swipeemoji);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());

        // No cache check, so contacts are read and filtered again each time the view is created.
        new LoadTask().execute();

        swipe.setOnRefreshListener(new RefreshListener());
        return  rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(Constant.refresh){
            refreshIt();
        }

    }
    public  class LoadTask extends AsyncTask<Void,Void ,Void > {
        /**
         * This load's own lists, handed to the fragment on the UI thread, so a later load's
         * onPreExecute cannot clear them while they are filtered or before they are shown.
         */
        ArrayList<Contact> contacts, emojiContacts;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rcv.setVisibility(View.GONE);
            pbar.setVisibility(View.VISIBLE);
            // Both lists are emptied while the list view is hidden, before any new data exists.
            alcontact.clear();
            alEmoji.clear();
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Reads the full contact list, then filters it, both on the worker thread. The filter
            // sees only this task's list.
            contacts = EmojiHelper.populateContacts(context);
            emojiContacts = EmojiHelper.getEmojiContact(contacts);

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            alcontact = contacts;
            // Replaces the static reference, so readers of EmojiFragment.alEmoji see the new list
            // from now on.
            alEmoji = emojiContacts;
            adapter = new EmojiContactAdapter(context, alEmoji);
            // Ads are placed every 10 rows, using fbNativeKey4 from prefData.referClass.
            FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(prefData.referClass.fbNativeKey4, adapter).adItemInterval(10).build();
            rcv.setAdapter(fbNativeAdAdapter);
            rcv.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.GONE);
            // Stops the swipe spinner only when a swipe started this load.
            if(swipe.isRefreshing()){
                swipe.setRefreshing(false);
            }

        }

    }
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {

            // A swipe takes the same path as a reload on resume.
            refreshIt();
        }
    }
    public void refreshIt(){

        // An AsyncTask runs only once, so each refresh starts a new instance.
        new LoadTask().execute();

    }
}
