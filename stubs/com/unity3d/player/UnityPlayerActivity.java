/*
 * Stand-in for the Unity engine's player activity. The engine is not rebuilt: this is a plain
 * Activity that hands the engine's command line (none here) to updateUnityCommandLineArguments.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Unity", "command line: \"" + updateUnityCommandLineArguments("") + "\"");
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
