package com.meltalio.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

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
}
