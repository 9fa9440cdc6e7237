/*
 * Bare screen that only inflates the test layout, with no views bound and no logic attached.
 */
package com.brivevel.partner.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivevel.partner.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
