package com.ixdetix.engineer.electronic.calculadorabinaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity activity;

    @Before
    public void startFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CalculatorActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(CalculatorActivity.class, launch).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void startsInPortraitWithDisplayKeypadAndAdBanner() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("", ((TextView) view(R.id.textViewBig)).getText().toString());
        int[] keys = {R.id.buttonAC, R.id.buttonClear, R.id.buttonDivision, R.id.buttonMultiplication,
                R.id.buttonMinus, R.id.buttonPlus, R.id.button1, R.id.button0, R.id.buttonEqual};
        String[] labels = {"AC", "C", "/", "x", "-", "+", "1", "0", "="};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(labels[i], ((Button) view(keys[i])).getText().toString());
            assertTrue(view(keys[i]).isShown());
        }
        assertTrue(view(R.id.adView) instanceof AdView && view(R.id.adView).isShown());
    }
}
