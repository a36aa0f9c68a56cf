/*
 * Factory methods that each build a TransformationChain from fixed tone curves. Each curve is an
 * array of control points from (0,0) to (255,255), with x the input level and y the output level.
 * A ToneCurveTransformation takes four such arrays, and presets with a single curve pass null for
 * the other three. The midtone preset also appends two parameter transformations after its curve.
 */
package cn.tortavan.unzip.rar;

public final class ToneCurvePresets {
    /** A curve's control point: x the input level, y the output level. */
    public static class CurvePoint extends android.graphics.PointF {
        public CurvePoint(float x, float y) {
            super(x, y);
        }
    }

    public static TransformationChain createHighContrastCurve() {
        // Points below the diagonal lower that input range and points above raise it. This first
        // curve maps 80 to 43 and 201 to 173, so it lowers every level between the ends. The next
        // three arrays lie above the diagonal at every inner point.
        CurvePoint[] firstPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(80.0F, 43.0F),
                new CurvePoint(149.0F, 102.0F),
                new CurvePoint(201.0F, 173.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] secondPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(125.0F, 147.0F),
                new CurvePoint(177.0F, 199.0F),
                new CurvePoint(213.0F, 228.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] thirdPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(57.0F, 76.0F),
                new CurvePoint(103.0F, 130.0F),
                new CurvePoint(167.0F, 192.0F),
                new CurvePoint(211.0F, 229.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] fourthPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(38.0F, 62.0F),
                new CurvePoint(75.0F, 112.0F),
                new CurvePoint(116.0F, 158.0F),
                new CurvePoint(171.0F, 204.0F),
                new CurvePoint(212.0F, 233.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        TransformationChain chain = new TransformationChain();
        chain.add(new ToneCurveTransformation(firstPoints, secondPoints, thirdPoints, fourthPoints));
        return chain;
    }

    public static TransformationChain createMidtoneCurve() {
        // The curve stays below the diagonal up to 170, where 117 maps to 41, and rises above it
        // from 200, which maps to 214. This S shape deepens the darks and lifts the highlights.
        CurvePoint[] points = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(86.0F, 34.0F),
                new CurvePoint(117.0F, 41.0F),
                new CurvePoint(146.0F, 80.0F),
                new CurvePoint(170.0F, 151.0F),
                new CurvePoint(200.0F, 214.0F),
                new CurvePoint(225.0F, 242.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        TransformationChain chain = new TransformationChain();
        // Only the second slot gets points; the other three are null.
        chain.add(new ToneCurveTransformation(null, points, null, null));
        chain.add(new IntParameterTransformation(30));
        chain.add(new FloatParameterTransformation(1.0F));
        return chain;
    }

    public static TransformationChain createDarkenCurve() {
        // The single inner point, 165 to 114, bends the curve below the diagonal, so every level
        // between the ends is lowered.
        CurvePoint[] points = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(165.0F, 114.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        TransformationChain chain = new TransformationChain();
        chain.add(new ToneCurveTransformation(null, null, null, points));
        return chain;
    }

    public static TransformationChain createLightenCurve() {
        // The first array lowers its midpoint, 174 to 109. The second raises 70 to 114 but lowers
        // 157 to 145. The third and fourth raise theirs, 109 to 138 and 113 to 152.
        CurvePoint[] firstPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(174.0F, 109.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] secondPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(70.0F, 114.0F),
                new CurvePoint(157.0F, 145.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] thirdPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(109.0F, 138.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        CurvePoint[] fourthPoints = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(113.0F, 152.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        TransformationChain chain = new TransformationChain();
        chain.add(new ToneCurveTransformation(firstPoints, secondPoints, thirdPoints, fourthPoints));
        return chain;
    }

    public static TransformationChain createShadowCurve() {
        // The curve stays below the diagonal through 100, where 69 maps to 23. It crosses above by
        // 150, which maps to 154, so shadows are pulled down hard and highlights lifted.
        CurvePoint[] points = new CurvePoint[]{
                new CurvePoint(0.0F, 0.0F),
                new CurvePoint(34.0F, 6.0F),
                new CurvePoint(69.0F, 23.0F),
                new CurvePoint(100.0F, 58.0F),
                new CurvePoint(150.0F, 154.0F),
                new CurvePoint(176.0F, 196.0F),
                new CurvePoint(207.0F, 233.0F),
                new CurvePoint(255.0F, 255.0F)
        };
        TransformationChain chain = new TransformationChain();
        // Only the first slot gets points.
        chain.add(new ToneCurveTransformation(points, null, null, null));
        return chain;
    }
}
