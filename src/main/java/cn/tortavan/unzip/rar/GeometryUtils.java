/*
 * Static helpers for drawing Lottie shapes and for number math. buildPath turns a ShapeData's
 * start point and cubic segments into an Android Path, and the other methods clamp, interpolate,
 * floor-divide and match key paths. buildPath keeps the previous vertex in the shared static
 * lastPoint, so every call reads and writes that one object.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class GeometryUtils
{
    public static void buildPath(ShapeData shapeData, Path path)
    {
        // The caller's Path is reused as output, so any earlier contents are cleared first.
        path.reset();
        PointF curvePoint = shapeData.getInitialPoint();
        path.moveTo(curvePoint.x, curvePoint.y);
        lastPoint.set(curvePoint.x, curvePoint.y);
        for (int i = 0; i < shapeData.getCurves().size(); i++)
        {
            CubicCurveData curveData = shapeData.getCurves().get(i);
            PointF controlPoint1 = curveData.getControlPoint1();
            PointF controlPoint2 = curveData.getControlPoint2();
            curvePoint = curveData.getVertex();
            // A segment whose first control point is the previous vertex and whose second is its
            // own vertex is straight, so it is drawn with lineTo. For example, from (0,0) with
            // controls (0,0) and (5,5) and vertex (5,5), the segment is a line.
            if (!controlPoint1.equals(lastPoint) || !controlPoint2.equals(curvePoint))
            {
                path.cubicTo(controlPoint1.x,
                        controlPoint1.y,
                        controlPoint2.x,
                        controlPoint2.y,
                        curvePoint.x,
                        curvePoint.y);
            }
            else
            {
                path.lineTo(curvePoint.x, curvePoint.y);
            }
            // Each segment's control-point test needs this vertex as the previous one.
            lastPoint.set(curvePoint.x, curvePoint.y);
        }
        if (shapeData.isClosed())
        {
            path.close();
        }
    }

    /**
     * Shared, mutable scratch point written by every buildPath call.
     */
    public static PointF lastPoint = new PointF();

    public static PointF addPoints(PointF p1, PointF p2)
    {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static float clampFloat(float number, float min, float max)
    {
        return Math.max(min, Math.min(max, number));
    }

    public static int clampInt(int number, int min, int max)
    {
        return Math.max(min, Math.min(max, number));
    }

    public static double clampDouble(double n, double min, double max)
    {
        return Math.max(min, Math.min(max, n));
    }

    public static float lerpFloat(float a, float b, @FloatRange(from = 0.0, to = 1.0) float f)
    {
        return a + (f * (b - a));
    }

    public static int lerpInt(int a, int b, @FloatRange(from = 0.0, to = 1.0) float f)
    {
        // The cast truncates toward zero, so lerpInt(0, 3, 0.5f) gives 1 and lerpInt(0, -3, 0.5f)
        // gives -1.
        return (int) (a + f * (b - a));
    }

    public static double lerpDouble(double a, double b, @FloatRange(from = 0.0, to = 1.0) double f)
    {
        return a + (f * (b - a));
    }

    public static boolean isInRange(float value, float min, float max)
    {
        return value >= min && value <= max;
    }

    public static int floorDiv(int x, int y)
    {
        int res = x / y;
        // The XOR is non-negative when x and y share a sign. In that case, or when the division is
        // exact, truncation already equals floor. For example, floorDiv(-7, 2): res is -3, the
        // signs differ and -6 is not -7, so the result is -4.
        boolean xyPositive = (x ^ y) >= 0;
        if (xyPositive || res * y == x)
        {
            return res;
        } else
        {
            return res - 1;
        }
    }

    public static int floorMod(int x, int y)
    {
        // The result takes the sign of y: floorMod(-7, 2) = -7 - 2 * (-4) = 1.
        return x - (y * floorDiv(x, y));
    }

    public static int floorModFloat(float x, float y)
    {
        // Both values are truncated toward zero first, so floorModFloat(-7.5f, 2f) is floorMod(-7,
        // 2) = 1. A y between -1 and 1 becomes 0, and the division throws ArithmeticException.
        return floorMod((int) x, (int) y);
    }

    /**
     * Adds a key path to accumulator only when the content name fully resolves keyPath at depth.
     */
    public static void collectMatching(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath, KeyPathElementContent content)
    {
        if (keyPath.fullyResolvesTo(content.getName(), depth))
        {
            // The content's name is appended to the partial path, which is then bound to this
            // content before being collected.
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }
}
