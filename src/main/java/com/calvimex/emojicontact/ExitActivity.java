/*
 * Exit confirmation screen: OK calls finishAffinity to close this activity and those below it in
 * the same task, and cancel goes back to the previous screen. onCreate scales the text margin,
 * button size and divider margin against a 1080x1920 reference, so on a 1280-pixel-high screen the
 * 120 px top margin becomes 120*1280/1920 = 80 px.
 */
package com.calvimex.emojicontact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_emoji_exit_dialog);
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        ImageView ivok = findViewById(R.id.ivok);
        ImageView ivcancel = findViewById(R.id.ivcancel);
        TextView tvtext = findViewById(R.id.tvtext);
        View vline = findViewById(R.id.vline);

        // The casts require these views to sit in a LinearLayout; the existing params are reused
        // so that their width and height are kept.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvtext.getLayoutParams();
        lp.setMargins(0, (120 * height) / 1920, 0, 0);
        tvtext.setLayoutParams(lp);

        LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(
                (352 * width) / 1080,
                (116 * height) / 1920);
        lpItem.setMargins(0, (100 * height) / 1920, 0, 0);
        ivok.setLayoutParams(lpItem);
        // Both buttons share one params object, so they get identical size and margins.
        ivcancel.setLayoutParams(lpItem);


        LinearLayout.LayoutParams lpView = (LinearLayout.LayoutParams) vline.getLayoutParams();
        lpView.setMargins(0, (65 * height) / 1920, 0, 0);
        vline.setLayoutParams(lpView);


        ivok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
