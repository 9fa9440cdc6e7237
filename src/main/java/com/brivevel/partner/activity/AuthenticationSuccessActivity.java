/*
 * A static screen that only inflates the verification success layout, extending AppCompatActivity
 * directly instead of the shared base activity.
 */
package com.brivevel.partner.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivevel.partner.R;

/**
 * 认证成功
 */
public class AuthenticationSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_success);
    }
}
