/*
 * Base activity that registers a test device with the ad SDK when created and manages one shared
 * loading dialog. showProgressDialog builds the dialog on first use and reuses it on later calls.
 * hideProgressDialog dismisses it only when it is showing, and onStop calls hideProgressDialog so
 * the dialog goes away whenever the activity stops.
 */
package com.calvimex.emojicontact;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;

public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog mProgressDialog;

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSettings.addTestDevice("54f3b5d1-ff3a-42b6-bd38-fbba6feeb18c");
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            mProgressDialog.setMessage("Wait while loading Ads...");
            mProgressDialog.setTitle("Loading");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back presses and outside touches cannot dismiss it, so it stays up until
            // hideProgressDialog runs.
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }
}
