/*
 * Full-screen screen that makes the user grant storage and camera permissions before moving on.
 * PhonePermission asks for any of the three that are missing; GotoDashboard checks all three again
 * and, only when every one is granted, saves "OneTimeRun" as "1" and starts SelectPhoto. Both take
 * a View, as click handlers do.
 */
package com.cyvavo.Views.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvavo.R;
import com.cyvavo.Utils.PermissionHelper;
import com.cyvavo.prefs.PreferenceStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PremissionActivity extends AppCompatActivity {
    PreferenceStore prefsHelper;
    /**
     * The same three permissions are checked in both methods and requested together.
     */
    private String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    public void GotoDashboard(View v) {
        boolean isAllPermissionGiven = PermissionHelper.hasPermissions(this, requiredPermissions);
        if (!isAllPermissionGiven) {
            Toast.makeText(this, "Pleas give compulsory permission", Toast.LENGTH_LONG).show();
        } else {
            // Saved before SelectPhoto starts; this activity is not finished, so back returns
            // here.
            prefsHelper.saveString("OneTimeRun", "1");
            Intent i = new Intent(PremissionActivity.this, SelectPhoto.class);
            startActivity(i);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void PhonePermission(View v) {
        if (!PermissionHelper.hasPermissions(this, requiredPermissions)) {
            // Request code 1; this class does not override onRequestPermissionsResult, so the
            // outcome is only seen when GotoDashboard checks again.
            PermissionHelper.requestPermissions(this, 1, requiredPermissions);
        } else {
            Toast.makeText(this, "You already give permission about READ & WRITE Permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);
        prefsHelper = new PreferenceStore(this);
    }
}
