/*
 * Builds four lookup tables from spline curves once, in restoreState, and then applies them to
 * every pixel in transform. The composite curve is folded into each channel table ahead of time,
 * so each pixel costs three lookups. table does the spline work, and applyTables is the per-pixel
 * pass, which works with any set of tables.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

/**
 * Tone curves: a composite curve for all channels and one each for red, green and blue (null
 * leaves a slot unchanged). Each curve is a natural cubic spline through its points, read into a
 * 256-level table; a pixel's channel goes through its own curve, then the composite one.
 */
public class ToneCurveTransformation implements BitmapTransformer {
    /**
     * Index 0 is the composite curve alone; indexes 1 to 3 are red, green and blue, already
     * composed with it. Every entry lies in 0..255.
     */
    public int[][] tables;

    public ToneCurveTransformation(PointF[] rgb, PointF[] red, PointF[] green, PointF[] blue) {
        restoreState(new PointF[][] {rgb, red, green, blue});
    }

    @Override
    public Object getCacheKey() {
        return "ToneCurve";
    }

    /** state: the four curves, as given to the constructor. */
    @Override
    public void restoreState(Object state) {
        PointF[][] curves = (PointF[][]) state;
        tables = new int[4][];
        for (int i = 0; i < 4; i++) {
            tables[i] = table(curves[i]);
        }
        // A value goes first through its channel curve, then through the composite one. tables[0]
        // itself is never rewritten, so it can be read here while tables 1 to 3 change.
        for (int c = 1; c < 4; c++) {
            for (int v = 0; v < 256; v++) {
                tables[c][v] = tables[0][tables[c][v]];
            }
        }
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return applyTables(bitmap, tables[1], tables[2], tables[3]);
    }

    /** A copy of bitmap with each pixel's red, green and blue mapped through the tables. */
    public static Bitmap applyTables(Bitmap bitmap, int[] red, int[] green, int[] blue) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, width times height in all; getPixels returns unpremultiplied ARGB
        // values.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha passes through unchanged, and each colour value indexes its own 256-entry
            // table.
            pixels[i] = Color.argb(Color.alpha(p), red[Color.red(p)], green[Color.green(p)], blue[Color.blue(p)]);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** The curve at levels 0..255, clamped; identity without points. */
    public static int[] table(PointF[] points) {
        int[] table = new int[256];
        // The points must be sorted by x with distinct x values, because equal neighbours divide
        // by zero. With zero or one point the table stays the identity.
        int n = points == null ? 0 : points.length;
        double[] second = new double[n];
        double[] u = new double[n];
        // Forward sweep of the tridiagonal system for the spline's second derivatives. The end
        // entries stay 0, which makes the spline natural.
        for (int i = 1; i < n - 1; i++) {
            double sig = (points[i].x - points[i - 1].x) / (points[i + 1].x - points[i - 1].x);
            double p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            double slope = (points[i + 1].y - points[i].y) / (points[i + 1].x - points[i].x)
                    - (points[i].y - points[i - 1].y) / (points[i].x - points[i - 1].x);
            u[i] = (6 * slope / (points[i + 1].x - points[i - 1].x) - sig * u[i - 1]) / p;
        }
        // Back substitution. second[n-1] is 0, so the sweep effectively starts at the last inner
        // point.
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        for (int v = 0, k = 0; v < 256; v++) {
            double y = v;
            if (n > 1) {
                // Moves to the segment that holds v. k stops at n-2, so values past the last point
                // extend the last segment, and values before the first point use the first
                // segment.
                while (k < n - 2 && v > points[k + 1].x) {
                    k++;
                }
                double h = points[k + 1].x - points[k].x;
                double a = (points[k + 1].x - v) / h;
                double b = (v - points[k].x) / h;
                // Example: for the points (0,0) and (255,255) both second derivatives are 0, so y
                // = a*0 + b*255 = v, which is the identity.
                y = a * points[k].y + b * points[k + 1].y + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6;
            }
            // Math.round gives a long; clamping it keeps every entry a valid index into the
            // tables.
            table[v] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }
}
