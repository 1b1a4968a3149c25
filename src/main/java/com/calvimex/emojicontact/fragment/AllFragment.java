/*
 * Shows every device contact in a vertical list. LoadTask reads contacts with
 * EmojiHelper.populateContacts on a worker thread while a progress bar is shown. It then wraps a
 * ContactAdapter in an FBNativeAdAdapter that places an ad every 10 items. Loads run when a view
 * is created and no contacts are cached, on a swipe refresh, and on each resume while
 * Constant.refresh is true. Each load replaces the list and adapter instead of updating them, and
 * alladapter and rootView are static, so they always refer to the latest ones set.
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
import com.calvimex.emojicontact.util.ContactAdapter;
import com.calvimex.emojicontact.util.EmojiHelper;

import java.util.ArrayList;

public    class AllFragment extends Fragment{
    public  static View rootView;
    public Context context;
    /**
     * Kept on the fragment, not the view, so a recreated view can reuse the loaded contacts
     * without another load.
     */
    ArrayList<Contact> alcontact = new ArrayList<Contact>();
    public  RecyclerView rcv;
    public static ContactAdapter alladapter;
    public ProgressBar pbar;
    PrefData prefData;
    SwipeRefreshLayout swipe;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.contact_emoji_all, container, false);

        context = getActivity();
        prefData = PrefData.getInstance();
        rcv = rootView.findViewById(R.id.recyclerview);
        pbar = rootView.findViewById(R.id.pbarall);

        swipe = rootView.findViewById(R.id.swipeall);

        rcv.setLayoutManager(new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());

        // Stays hidden until an adapter is set, on either branch below.
        rcv.setVisibility(View.GONE);

        // An empty cache starts a load. With zero contacts on the device, the list stays empty
        // after the load, so every new view loads again.
        if(alcontact.size() == 0) {
            new LoadTask().execute();
        }else {
            alladapter = new ContactAdapter(context, alcontact);
            // The cached path builds the same wrapper with ads every 10 rows, but reads
            // fbNativeKey3 from prefData.referClass.
            FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(prefData.referClass.fbNativeKey3, alladapter).adItemInterval(10).build();
            rcv.setAdapter(fbNativeAdAdapter);
            rcv.setVisibility(View.VISIBLE);
        }

        swipe.setOnRefreshListener(new RefreshListener());
        return  rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constant.refresh is not changed here, so each resume reloads for as long as it stays
        // true.
        if(Constant.refresh){
            refreshIt();
        }
    }
    public  class LoadTask extends AsyncTask<Void,Void ,Void > {
        /**
         * This load's own list, handed to the fragment on the UI thread, so a later load's
         * onPreExecute cannot clear it before it is shown.
         */
        ArrayList<Contact> contacts;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rcv.setVisibility(View.GONE);
            pbar.setVisibility(View.VISIBLE);
            // Cleared on the UI thread while the list is hidden. onPostExecute then replaces the
            // reference rather than refilling it.
            alcontact.clear();
        }

        @Override
        protected Void doInBackground(Void... v) {

            // Runs off the UI thread and touches only this task's own field, no views.
            contacts = EmojiHelper.populateContacts(context);

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // The fragment's list becomes this load's list, so the cache check in onCreateView
            // sees the result.
            alcontact = contacts;
            alladapter = new ContactAdapter(context, alcontact);
            FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(prefData.referClass.fbNativeKey5, alladapter).adItemInterval(10).build();
            rcv.setAdapter(fbNativeAdAdapter);

            rcv.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.GONE);
            // The swipe spinner shows only for swipe-started loads. The progress bar above is
            // hidden in every case.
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

        // An AsyncTask runs only once, so each refresh needs a new instance.
        new LoadTask().execute();

    }
}
