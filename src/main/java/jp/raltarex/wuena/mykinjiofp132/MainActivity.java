/*
 * Shows the activity_main layout and stores the display density in dpi in the static ritsu, which
 * the drawing view reads to scale its picture.
 */
package jp.raltarex.wuena.mykinjiofp132;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    static int ritsu;  // 端末の画面密度（dpi）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 現在画面の画面密度を取得
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Views draw only after onCreate returns, so the first onDraw already sees this value.
        ritsu = metrics.densityDpi;
    }
}
