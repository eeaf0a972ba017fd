/*
 * Paints a white rounded card with a soft shadow as a stretchable background. The constructor
 * renders one small tile that holds the whole card and its shadow. draw slices that tile into a
 * three by three grid, copies the corners at their own size and stretches the single-pixel middle
 * row and column to fill the bounds. The outline follows the card's corner radius.
 */
package com.zaltetia.lengku.widgt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ProvisionSurfaceDrawable extends Drawable {
    private final Bitmap tile;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final RectF target = new RectF();
    private final int inset;
    private final int corner;

    public ProvisionSurfaceDrawable(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        inset = Math.round(12f * density);
        // For example, at density 2, inset is 24, corner is 24 + 16 = 40 and the tile is 81 pixels
        // square. Each corner slice then holds the shadow margin plus the 8dp rounding, with one
        // pixel between them to stretch.
        corner = inset + Math.round(8f * density);
        int size = corner * 2 + 1;
        tile = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
        shape.setColor(Color.WHITE);
        shape.setShadowLayer(6f * density, 0f, 0f, Color.rgb(204, 212, 225));
        canvas.drawRoundRect(inset, inset, size - inset, size - inset, 8f * density, 8f * density, shape);
    }
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Targets extend inset past every edge, so the card face lines up with the bounds while
        // its shadow falls outside. At density 2, a corner slice maps 40 source pixels to 40
        // target pixels. The middle span is the size minus 2 × (corner − inset), so the bounds
        // need at least that much room per axis.
        float[] x = {bounds.left - inset, bounds.left + corner - inset, bounds.right - corner + inset, bounds.right + inset};
        float[] y = {bounds.top - inset, bounds.top + corner - inset, bounds.bottom - corner + inset, bounds.bottom + inset};
        int[] sx = {0, corner, corner + 1, tile.getWidth()};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // The tile is square, so the same sx breaks also serve as the row edges.
                source.set(sx[col], sx[row], sx[col + 1], sx[row + 1]);
                target.set(x[col], y[row], x[col + 1], y[row + 1]);
                canvas.drawBitmap(tile, source, target, paint);
            }
        }
    }
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override
    public void getOutline(Outline outline) { outline.setRoundRect(getBounds(), corner - inset); }
}
