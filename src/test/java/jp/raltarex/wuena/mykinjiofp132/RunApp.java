package jp.raltarex.wuena.mykinjiofp132;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=RunApp -Dtaps=N -Dframes=M. It plays the display's part,
 * drawing the window whenever the view asks for it (at most M frames after each tap), delivers N taps and saves
 * the last frame as target/RunApp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h700dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        int frames = Integer.getInteger("frames", 10);
        decor.draw(canvas);
        for (int tap = 0; tap < Integer.getInteger("taps", 0); tap++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                    view.getWidth() / 2f, view.getHeight() / 2f, 0));
            for (int frame = 0; frame < frames && view.isDirty(); frame++) {
                decor.draw(canvas);
            }
        }
        File png = new File("target/RunApp.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last frame: " + png.getAbsolutePath());
    }
}
