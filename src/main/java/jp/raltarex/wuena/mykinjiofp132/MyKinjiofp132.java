/*
 * Draws a 720×1200 layout centred in the view that approximates π with the series
 * 2√3·Σ(-1)^k/((2k+1)·3^k). The running sum lives in fields (ct, s, n) that onDraw and
 * onTouchEvent share: onDraw adds terms and shows pai, and onTouchEvent cycles flag through 0, 1
 * and 2. In state 1, onDraw invalidates itself, so a term is added every frame. State 2 freezes
 * the sum. Going back to 0 resets ct, s and n, so the sum starts again from its first added term.
 */
package jp.raltarex.wuena.mykinjiofp132;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyKinjiofp132 extends View {

    /**
     * Decoded once in init; onDraw makes a scaled copy of it on every draw.
     */
    private Bitmap bitmap1 = null;

    /**
     * 0 is idle, 1 is auto mode and 2 is stopped; only onTouchEvent changes it.
     */
    int flag=0;  // タッチされた回数（3で割った余り）

    /**
     * Index k of the last term added to s, kept as a double so the parity test and 2.0*ct+1.0 can
     * use it directly.
     */
    double ct = 0.0;
    /**
     * n counts the terms added since the last reset and always equals ct; when it is 0, onDraw
     * still owes the first term. i is the counter of the power loop in onDraw.
     */
    int i; int n = 0;
    /**
     * s starts at 1, the k = 0 term; t holds (1/3)^ct; pai is 2√3·s.
     */
    double pai; double t = 1; double s = 1;

    public MyKinjiofp132(Context context) {
        super(context);

        init(context);
    }

    public MyKinjiofp132(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MyKinjiofp132(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * All three constructors end here, so bitmap1 is set before the first draw.
     */
    private void init(Context context){

        // リソースからBitmapを生成
        bitmap1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.gregory);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every position below is relative to a 720×1200 box centred in the view, with its left
        // edge at getWidth()/2-360 and its top at getHeight()/2-600; a 1080-wide view puts the
        // left edge at x=180. Integer division makes the frame insets 720/48=15 and 1200/120=10.
        canvas.drawColor(Color.WHITE);  // 背景色白

        // 文字を描くためのPaintオブジェクトを生成
        Paint paint = new Paint();

        // 文字色設定
        paint.setColor(Color.BLUE);
        // 透明度を設定する A=0-255
        paint.setAlpha(50);

        // 矩形(四角形)を描画する
        // Canvas#drawRect(float left, float top, float right, float bottom, Paint paint)
        canvas.drawRect(getWidth() / 2 - 720 / 2 + 720 / 48, getHeight() / 2 - 1200 / 2 + 1200 / 120,
                getWidth() / 2 - 720 / 2 + 720 - 720 / 48, getHeight() / 2 - 1200 / 2 + 1200 - 1200 / 120, paint);

        // 透明度を設定 Alpha
        paint.setAlpha(10000);

        // setColor also takes the alpha from Color.BLUE, so the frame lines are opaque even though
        // the fill above was translucent.
        paint.setColor(Color.BLUE);  // 文字色設定

        // 1pxずつ内側にずらして3重の枠線を描画
        for(int i=0; i< 3; i++) {
            // Each pass draws the left, bottom, right and top edges, each moved inward by i
            // pixels, so three passes give a 3-pixel border.
            canvas.drawLine(getWidth()/2-720/2 + 720/48 + i, getHeight()/2-1200/2 + 1200/120 + i,
                    getWidth()/2-720/2 + 720/48 + i, getHeight()/2-1200/2 + 1200 - 1200/120 - i, paint);
            canvas.drawLine(getWidth()/2-720/2 + 720/48 + i, getHeight()/2-1200/2 + 1200 - 1200/120 - i,
                    getWidth()/2-720/2 + 720 - 720/48 - i, getHeight()/2-1200/2 + 1200 - 1200/120 - i, paint);
            canvas.drawLine(getWidth()/2-720/2 + 720 - 720/48 - i, getHeight()/2-1200/2 + 1200 - 1200/120 - i,
                    getWidth()/2-720/2 + 720 - 720/48 - i, getHeight()/2-1200/2 + 1200/120 + i, paint);
            canvas.drawLine(getWidth()/2-720/2 + 720 - 720/48 - i, getHeight()/2-1200/2 + 1200/120 + i,
                    getWidth()/2-720/2 + 720/48 + i, getHeight()/2-1200/2 + 1200/120 + i, paint);
        }

        // Bitmap をキャンバスに描く

        // 算出した縮小比率で、サイズが変更された画像のmatrixを作成
        int width = 320;  // 幅
        int height = 320;  // 高さ

        float scaleWidth = 1;  // 新しく比例縮小する幅の大きさをセット
        float scaleHeight = 1;  // 新しく比例縮小する高さの大きさをセット

        if (MainActivity.ritsu != 0) {  // 端末の画面密度を使う
            // At 480 dpi the factor is 320/480 ≈ 0.667 and the image shrinks; at 320 dpi it keeps
            // its pixel size. While ritsu is still 0, the factor stays 1.
            scaleWidth = (float) (width / ((double) MainActivity.ritsu));  // 下でスケールの縮尺を横幅と高さとを同じになるようにするため
            scaleHeight = (float) (height / ((double) MainActivity.ritsu));  // 上記と同じ
        }

        Matrix matrix = new Matrix();  // Matrixオブジェクトを生成

        // Matrixオブジェクトでビットマップイメージを縮小するためのスケーリングを用意（scaleWidth、scaleHeightの大きさで比例縮小させる）
        matrix.postScale(scaleWidth, scaleHeight);  // 上記Matrixオブジェクトの定義で比例縮小

        // 比例縮小されたBitmapオブジェクトを用意
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

        // Canvasに縮尺を変えたBitmap（scaledBitmap）を描く
        if (scaledBitmap != null) {
            // The image's top-left corner goes 240 px right of and 150 px below the box's corner.
            canvas.drawBitmap(scaledBitmap, getWidth()/2-720/2+240, getHeight()/2-1200/2+150, paint);
        }

        paint.setTextSize(45);  // 描く文字のサイズを設定
        canvas.drawText("【無限級数によるπの近似ⅩⅢ】", getWidth()/2-720/2 + 50, getHeight()/2-1200/2 + 80, paint);
        paint.setTextSize(35);  // 描く文字のサイズを設定
        canvas.drawText("（πの近似値を求める）", getWidth()/2-720/2 + 185, getHeight()/2-1200/2 + 130, paint);

        // 文字色設定
        paint.setColor(Color.BLACK);

        // Paintを使って「＜収束が速い＞」を表す
        paint.setTextSize(30);  // 描く文字のサイズを設定
        canvas.drawText("＜収束が速い＞", getWidth()/2-720/2 + 165 + 100 - 10, getHeight()/2-1200/2 + 120 + 290 + 5, paint);

        paint.setColor(Color.BLUE);  // 文字色設定

        paint.setTextSize(30);  // 描く文字のサイズを設定
        canvas.drawText("Copyright(C) Y.Tanaka 2021.2.4", getWidth()/2-720/2 + 150 + 10, getHeight()/2-1200/2 + 1180 - 50, paint);

        // A term is added in auto mode, and on the first draw after launch or reset; a redraw while
        // stopped or reset leaves the sum as it is.
        if (flag == 1 || n == 0) {
            // After launch this gives ct = 1 and t = 1/3. Since ct is odd, s = 1 - (1/3)(1/3) ≈
            // 0.8889, and pai ≈ 2·0.8889·1.7321 ≈ 3.0792.
            ct++;
            n++;
            t = 1;  // t = (1/3)^ct を毎回計算し直す
            // t is rebuilt from 1 with ct divisions each time, so adding term k costs k steps.
            for(i = 1; i <= ct; i++) {
                t = t / 3;
            }
            // Odd k subtracts and even k adds, which gives the series its alternating signs; ct
            // only holds whole values, so the remainder comparison is exact.
            if(ct % 2.0 == 1.0) {
                s = s - 1.0 / (2.0*ct+1.0) * t;
            }
            else
            {
                s = s + 1.0 / (2.0*ct+1.0) * t;
            }
        }
        // Recomputed on every draw, so a redraw while stopped shows the same value.
        pai = 2 * s * Math.sqrt(3);

        paint.setColor(Color.BLACK);
        paint.setTextSize(40);  // 描く文字のサイズを設定
        // n+1 counts the leading 1 in s as a term, so the first screen reads 2.
        canvas.drawText("項数 " + (n+1) + " のとき", getWidth()/2-720/2 + 40 - 5, getHeight()/2-1200/2 - 90 + 600, paint);
        canvas.drawText("円周率πの近似値", getWidth()/2-720/2 + 40 - 5, getHeight()/2-1200/2 - 10 + 600, paint);
        canvas.drawText("＝2√3{1-(1/3)･(1/3^1)+(1/5)･(1/3^2)", getWidth()/2-720/2 + 50 - 15 - 5, getHeight()/2-1200/2 + 40 + 600 + 0, paint);
        canvas.drawLine(getWidth()/2-720/2 + 111, getHeight()/2-1200/2 + 352 + 267 - 10, getWidth()/2-720/2 + 138, getHeight()/2-1200/2 + 352 + 267 - 10, paint); // 短い横線
        canvas.drawLine(getWidth()/2-720/2 + 111, getHeight()/2-1200/2 + 351 + 267 - 10, getWidth()/2-720/2 + 138, getHeight()/2-1200/2 + 351 + 267 - 10, paint); // 短い横線（2本目）
        canvas.drawLine(getWidth()/2-720/2 + 111, getHeight()/2-1200/2 + 351 + 267 - 10, getWidth()/2-720/2 + 111 - 1, getHeight()/2-1200/2 + 351 + 267 + 5 - 10, paint); // 横線の左端から下へ伸びる線の一番左
        canvas.drawLine(getWidth()/2-720/2 + 111 + 1, getHeight()/2-1200/2 + 351 + 267 - 10, getWidth()/2-720/2 + 111 - 1 + 1, getHeight()/2-1200/2 + 351 + 267 + 5 - 10, paint); // 左から２番目
        canvas.drawLine(getWidth()/2-720/2 + 111 + 2, getHeight()/2-1200/2 + 351 + 267 - 10, getWidth()/2-720/2 + 111 - 1 + 2, getHeight()/2-1200/2 + 351 + 267 + 5 - 10, paint); // 左から３番目
        canvas.drawText("-(1/7)･(1/3^3)+(1/9)･(1/3^4) ･･ }", getWidth()/2-720/2 + 50 + 220 - 180, getHeight()/2-1200/2 + 30 + 660 + 0, paint);
        paint.setColor(Color.BLUE);  // 文字色設定
        // The double is shown in its full default string form, with no rounding.
        canvas.drawText("＝" + pai, getWidth()/2-720/2 + 50 - 15 - 5, getHeight()/2-1200/2 + 80 + 660, paint);
        paint.setColor(Color.BLACK);  // 文字色設定
        canvas.drawText("円周率π", getWidth()/2-720/2 + 40 - 5, getHeight()/2-1200/2 + 80 + 760, paint);
        canvas.drawText("＝3.1415926535897932･･･", getWidth()/2-720/2 + 50 - 15 - 5, getHeight()/2-1200/2 + 80 + 810, paint);

        paint.setTextSize(30);  // 描く文字のサイズを設定
        canvas.drawText("※ 画面をタッチすると自動になります。", getWidth()/2-720/2 + 50, getHeight()/2-1200/2 + 800 + 150, paint);
        canvas.drawText("※ 画面をタッチすると自動が止まります。", getWidth()/2-720/2 + 50, getHeight()/2-1200/2 + 800 + 190, paint);
        canvas.drawText("※ 更に画面をタッチすると初期化されます。", getWidth()/2-720/2 + 50, getHeight()/2-1200/2 + 800 + 230, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！", getWidth()/2-720/2 + 50, getHeight()/2-1200/2 + 800 + 270, paint);

        // タッチイベントフラグが1なら
        if(flag == 1) invalidate();  // 描画データを更新（自動で次の項を計算）

    }

    // タッチイベント発生を処理させるメソッド
    @Override
    public boolean onTouchEvent(MotionEvent event) {  // 画面タッチ時の動作

        // Touches advance the cycle from 0 to 1 (auto), then 2 (stopped), then 0 (reset).
        flag += 1;  // 回数をカウント

        flag = flag % 3;  // ３で割って出力が0、1、2となる

        // Restoring s to 1 and n to 0 makes the next onDraw add the k = 1 term again, because it
        // adds a term whenever n is 0.
        if(flag == 0){
            ct = 0.0;
            s = 1.0;
            n = 0;
        }

        invalidate();  // 描画データを更新（画面の再描画）

        // Returning false on the down event means the rest of that gesture is not delivered to
        // this view, so one touch moves flag only once.
        return false;  // イベントを消費しない

    }

}
