package com.meltalio.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

/**
 * Base of the app's XML screens: each names its layout in {@link #getLayoutRes()}, which is set
 * as the content view before the subclass's onCreate goes on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
    }
    /** True when every one of the permissions is granted. */
    public boolean isHasPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks the system for the permissions; the answer comes to onRequestPermissionsResult. */
    public void askPermission(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
