/*
 * Drives the pi-approximating view inside a Robolectric-launched MainActivity, drawing onto an
 * off-screen canvas and tapping with single down events. The tests check that draws add terms of
 * 2√3·Σ(−1)^k/((2k+1)3^k) to pai, and that taps cycle through auto, stopped and reset.
 */
package jp.raltarex.wuena.mykinjiofp132;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private MyKinjiofp132 view;
    private Canvas canvas;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (MyKinjiofp132) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The bitmap takes the view's laid-out size, so createBitmap fails if layout left the view
        // with zero width or height.
        canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    private void tap() {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void launchShowsTheViewAndItsFirstApproximation() {
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
        view.draw(canvas);
        assertEquals(1, view.n);
        // The first draw holds terms k=0 and k=1: 2√3·(1 − 1/9) = 16√3/9.
        assertEquals(16 * Math.sqrt(3) / 9, view.pai, 1e-12);
    }

    @Test
    public void eachDrawInAutoModeAddsOneTermOfTheSeries() {
        tap();
        double sum = 0;
        for (int k = 0; k <= 12; k++) {
            sum += (k % 2 == 0 ? 1 : -1) / ((2.0 * k + 1) * Math.pow(3, k));
            // There is no draw at k=0 because the first draw already covers terms 0 and 1, so
            // twelve draws reach k=12 with n=12.
            if (k > 0) view.draw(canvas);
        }
        assertEquals(12, view.n);
        assertEquals(2 * Math.sqrt(3) * sum, view.pai, 1e-12);
        // With each term shrinking by about a factor of 3, terms through k=12 put pai within 1e-6
        // of π.
        assertEquals(Math.PI, view.pai, 1e-6);
    }

    @Test
    public void tapsCycleAutoStopAndReset() {
        tap();
        view.draw(canvas);
        assertTrue("auto mode asks for the next draw", view.isDirty());
        view.draw(canvas);
        tap();
        view.draw(canvas);
        assertFalse("stopped", view.isDirty());
        assertEquals("a redraw while stopped adds no term", 2, view.n);
        tap();
        // The third tap resets the state, so the next draw starts the series over from its first
        // value.
        assertEquals(0, view.n);
        assertEquals(0.0, view.ct, 0);
        assertEquals(1.0, view.s, 0);
        view.draw(canvas);
        assertEquals(16 * Math.sqrt(3) / 9, view.pai, 1e-12);
    }
}
