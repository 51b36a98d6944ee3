/*
 * A page with no UI that starts the game named by the EXTRA_START_GAME_PACKAGE_NAME extra through
 * its launch intent. It finishes in onCreate whether or not a game was started.
 */
package com.oh.app.modules.gameboost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts the game named by EXTRA_START_GAME_PACKAGE_NAME through its launch intent, then closes. */
public class GameBoostLunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("EXTRA_START_GAME_PACKAGE_NAME");
        // A missing extra, or a package with no launch intent, leaves this null, and then nothing
        // is started.
        Intent launchIntent = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
        finish();
    }
}
