/*
 * Answers direct-share queries from the system chooser on Android M and later by returning a list
 * of chooser targets.
 */
package com.lanvino.voip.service;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Build;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.lanvino.common.util.Log;
import com.lanvino.voip.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class BriaChooserTargetService extends ChooserTargetService{

    private final String TAG = BriaChooserTargetService.class.getSimpleName();

    private final int NUMBER_OF_CONTACTS = 4; 
    
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        super.onCreate();
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter) {
        Log.d(TAG, "onGetChooserTargets()");
        final List<ChooserTarget> targets = new ArrayList<ChooserTarget>();
      
       ComponentName componentName = new ComponentName(getPackageName(), MainActivity.class.getCanonicalName());

        return targets;
    }
}
