/*
 * Activity with no UI. On first creation it looks up a container activity class from the intent's
 * fragment extra and relaunches a copy of the same intent at that class. It finishes itself in
 * every case, including when it is recreated from saved state.
 */
package com.android.steadywork.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.steadywork.app.util.BusinessContainerRouter;

import org.jetbrains.annotations.Nullable;

public final class BusinessEntryActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Forward the launching intent to the container activity registered for the requested fragment
            Class<?> activityClass = BusinessContainerRouter.INSTANCE.mainActivityFor$app_workimRelease(getIntent()
                    .getStringExtra("fragment"));
            if (activityClass != null) {
                Intent intent = new Intent(getIntent());
                intent.setClass(this, activityClass);
                // Clears every flag copied from the launching intent, so the forwarded launch uses
                // default launch behavior.
                intent.setFlags(0);
                startActivity(intent);
            }
        }
        finish();
    }
}
