package com.sy7;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the host (Unity's activity) forwards to the plug-in: the activity's lifecycle.
 */
public interface IZeroMain {

    void start(Bundle params);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
