/*
 * Collects scan results and draws each one as a small yellow dot at its x and y position, asking
 * for a redraw whenever a result is added.
 */
package net.duohuo.magapp.hq0564lt.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import decode.ScanResult;

/**
 * 扫码取景框：draws the points the scanner found
 */
public class ViewfinderView extends View {
    private final List<ScanResult> results = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void addResult(ScanResult result) {
        results.add(result);
        // postInvalidate rather than invalidate, so a result can be added from a thread other than
        // the UI thread.
        postInvalidate();
    }

    public List<ScanResult> getResults() {
        // Returns the backing list itself, not a copy.
        return results;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ScanResult result : results) {
            // Radius 6 is in pixels, not dp.
            canvas.drawCircle(result.x, result.y, 6, paint);
        }
    }
}
