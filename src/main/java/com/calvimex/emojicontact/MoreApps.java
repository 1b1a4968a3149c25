package com.calvimex.emojicontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.calvimex.emojicontact.databinding.ActivityStartBinding;
import com.calvimex.emojicontact.util.EmojiHelper;

/**
 * Opened by back on the home screen. Start returns to the contacts below it, Rate and Share go
 * through EmojiHelper, and back asks whether to leave the app.
 */
public class MoreApps extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStartBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_start);
        binding.btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiHelper.rate(MoreApps.this);
            }
        });
        binding.btndhare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiHelper.share(MoreApps.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }
}
