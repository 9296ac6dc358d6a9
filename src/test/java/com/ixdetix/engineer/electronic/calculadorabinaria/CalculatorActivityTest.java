/*
 * Drives the binary calculator activity under Robolectric by clicking its buttons and reading the
 * big display, then checks the binary results, which operator keys are visible and which toasts
 * appear. Each test gets a fresh activity from the setup method, so no state carries between
 * tests. press turns a key string into button clicks through idOf, while display and
 * assertOperators read the result back. ShadowToast counts every toast shown during the current
 * test.
 */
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity activity;

    @Before
    public void startFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the package's launcher entry no longer opens CalculatorActivity.
        assertEquals(CalculatorActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // isShown checks below can pass.
        activity = Robolectric.buildActivity(CalculatorActivity.class, launch).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Clicks the keys in order: 1, 0, +, -, x, /, =, C (clear) and A (AC). */
    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            view(idOf(key)).performClick();
        }
    }

    private static int idOf(char key) {
        switch (key) {
            case '1': return R.id.button1;
            case '0': return R.id.button0;
            case '+': return R.id.buttonPlus;
            case '-': return R.id.buttonMinus;
            case 'x': return R.id.buttonMultiplication;
            case '/': return R.id.buttonDivision;
            case '=': return R.id.buttonEqual;
            case 'C': return R.id.buttonClear;
            // Every unmapped character falls through to AC, including 'A', so a mistyped key
            // silently clears everything.
            default: return R.id.buttonAC;
        }
    }

    private String display() {
        return ((TextView) view(R.id.textViewBig)).getText().toString();
    }

    private void assertOperators(int visibility) {
        for (char key : "+-x/".toCharArray()) {
            assertEquals(visibility, view(idOf(key)).getVisibility());
        }
    }

    @Test
    public void startsInPortraitWithDisplayKeypadAndAdBanner() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("", display());
        for (char key : "AC/x-+10=".toCharArray()) {
            // The 'A' key is expected to read "AC"; every other key is labelled with its own
            // character.
            assertEquals(key == 'A' ? "AC" : "" + key, ((Button) view(idOf(key))).getText().toString());
            assertTrue(view(idOf(key)).isShown());
        }
        assertTrue(view(R.id.adView) instanceof AdView && view(R.id.adView).isShown());
    }

    @Test
    public void digitsAppendAlsoToAResult() {
        press("10");
        assertEquals("10", display());
        // 10 + 1 = 11, and the next '0' is appended to that result, giving 110.
        press("+1=0");
        assertEquals("110", display());
    }

    @Test
    public void addHidesOperatorsUntilEquals() {
        press("101+");
        assertEquals("", display());
        assertOperators(View.INVISIBLE);
        press("11=");
        // 101 (5) + 11 (3) = 8, shown as 1000.
        assertEquals("1000", display());
        assertOperators(View.VISIBLE);
    }

    @Test
    public void subtractGivesANegativeResultThatIsReused() {
        press("11-101=");
        // 3 − 5 = −2 is shown as "-10", and the next line adds 11 to it: −2 + 3 = 1.
        assertEquals("-10", display());
        press("+11=");
        assertEquals("1", display());
    }

    @Test
    public void multiply() {
        press("11x101=");
        // 11 (3) × 101 (5) = 15, shown as 1111.
        assertEquals("1111", display());
    }

    @Test
    public void divideTruncatesAndRejectsAZeroDivisor() {
        press("111/10=");
        // 7 / 2 truncates to 3, shown as 11.
        assertEquals("11", display());
        press("/0=");
        assertEquals(activity.getString(R.string.differentToZero), ShadowToast.getTextOfLatestToast());
        // The zero divisor is dropped but the pending division is kept, so the next entry divides
        // 3 by 10 (2), giving 1.
        assertEquals("", display());
        assertOperators(View.INVISIBLE);
        press("10=");
        assertEquals("1", display());
        assertOperators(View.VISIBLE);
    }

    @Test
    public void operatorAndEqualsOnAnEmptyDisplayOnlyToast() {
        press("+");
        assertEquals(activity.getString(R.string.isEmpty), ShadowToast.getTextOfLatestToast());
        assertOperators(View.VISIBLE);
        press("1x=");
        // The second toast comes from '=' on an empty display after "1x". The operator stays
        // pending, so 1 × 11 shows 11.
        assertEquals(2, ShadowToast.shownToastCount());
        assertOperators(View.INVISIBLE);
        press("11=");
        assertEquals("11", display());
    }

    @Test
    public void numbersThatDoNotFitAnIntOnlyToast() {
        // 1 followed by 31 zeros is 2^31, one more than Integer.MAX_VALUE.
        String tooLong = "1" + "0".repeat(31);
        press(tooLong + "+");
        assertEquals(activity.getString(R.string.invalidNumber), ShadowToast.getTextOfLatestToast());
        assertEquals(tooLong, display());
        assertOperators(View.VISIBLE);
        // 11 − 101 gives "-10". Two clears leave "-", and pressing '-' on it raises the second
        // invalid-number toast.
        press("A11-101=CC-");
        assertEquals("-", display());
        assertEquals(2, ShadowToast.shownToastCount());
        press("A1x" + tooLong + "=");
        assertEquals(3, ShadowToast.shownToastCount());
        // One clear leaves 1 followed by 30 zeros, which is 2^30 and fits an int. The pending 1 ×
        // 2^30 then displays that 31-character string.
        press("C=");
        assertEquals(tooLong.substring(0, 31), display());
        assertOperators(View.VISIBLE);
    }

    @Test
    public void clearRemovesTheLastDigitAndIgnoresAnEmptyDisplay() {
        press("101C");
        assertEquals("10", display());
        // "10" loses one digit per clear down to empty; the third clear hits an empty display and
        // changes nothing.
        press("CCC");
        assertEquals("", display());
    }

    @Test
    public void allClearAndLongPressOnClearResetDisplayAndOperands() {
        press("101+1A");
        assertEquals("", display());
        // AC leaves the operators hidden, yet the stored 101 is gone: "11=" below shows 11, not
        // 101 + 11.
        assertOperators(View.INVISIBLE);
        press("11=");
        assertEquals("11", display());
        press("+1");
        // A long click on clear drops both the display and the stored 11 with its pending '+', so
        // the next sum starts fresh.
        view(R.id.buttonClear).performLongClick();
        assertEquals("", display());
        press("11=");
        assertEquals("11", display());
    }
}
