/*
 * Before each onCreate and onResume call reaches the parent activity, it puts a new Helper(13)
 * into the static Config.sharedCallback only when that field is null, so any callback already set
 * is kept and reused.
 */
package com.meltalio.readtome;

import config.Config;

import helper.Helper;

import android.os.Bundle;

public final class UnlockBadgesActivity extends com.meltalio.core.signup.UnlockBadgesActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        if (Config.sharedCallback == null) {
            Config.sharedCallback = new Helper(13);
        }

        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        if (Config.sharedCallback == null) {
            Config.sharedCallback = new Helper(13);
        }

        super.onResume();
    }
}
