/*
 * Shows the terms screen. Accepting asks for storage read and write permission through the
 * permissions library, and TermsNavigationListener receives the result and decides where the user
 * goes next.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.nabinbhandari.android.permissions.Permissions;

import app.ui.TermsNavigationListener;

public class TermsOfServicesActivity extends AppCompatActivity {
    public Button acceptButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_services);

        acceptButton = findViewById(R.id.bt_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check for already granted permission is made here, so every tap calls the
                // library with both permissions.
                requestStoragePermissions(TermsOfServicesActivity.this);
            }
        });
    }

    public static void requestStoragePermissions(TermsOfServicesActivity activity) {
        Permissions.check(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                null,
                null,
                new TermsNavigationListener(activity));
    }

}
