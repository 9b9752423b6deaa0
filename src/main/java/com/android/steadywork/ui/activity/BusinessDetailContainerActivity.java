/*
 * Container activity whose only added behavior is to log, under the BusinessEmbedding tag, its
 * lifecycle state, finishing flag and activity-embedding status on each finish() call, captured
 * before delegating to the superclass.
 */
package com.android.steadywork.ui.activity;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.android.steadywork.app.util.ActivityEmbeddingStateUtil;

public final class BusinessDetailContainerActivity extends ContainerActivity {
    @Override
    public void finish() {
        boolean activityEmbedded = ActivityEmbeddingStateUtil.INSTANCE.isActivityEmbedded(this);
        Lifecycle.State currentState = getLifecycle().getCurrentState();
        boolean finishing = isFinishing();
        Log.i("BusinessEmbedding",
                "detail.finish: state=" + currentState + ", finishing=" + finishing + ", embedded=" + activityEmbedded);
        super.finish();
    }
}
