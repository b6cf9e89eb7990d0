/*
 * Stand-in for the Cocos2d-x engine's activity; the engine is not rebuilt here. It is a
 * FragmentActivity, so that the game screen can observe LiveData and get its ViewModel, and on
 * create it shows the surface that onCreateView() returns.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The engine's own Cocos2dxActivity extends Activity, not FragmentActivity.
 */
public abstract class Cocos2dxActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
