/*
 * Holds a border's on/off flag, stroke width, colour and corner radius as plain mutable values;
 * the copy constructor and copyFrom duplicate all four, so one instance can change without
 * affecting another.
 */
package cn.tortavan.unzip.rar;

/**
 * The border drawn around a rich-text image.
 */
public class ImageBorder {
    public boolean enabled;
    public float strokeWidth;
    public int color;
    public float radius;

    public ImageBorder(boolean enabled, float strokeWidth, int color, float radius) {
        this.enabled = enabled;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.radius = radius;
    }

    public ImageBorder(ImageBorder other) {
        this(other.enabled, other.strokeWidth, other.color, other.radius);
    }

    /**
     * Overwrites all four fields in place, so whoever holds this object sees the new values.
     */
    public void copyFrom(ImageBorder other) {
        enabled = other.enabled;
        strokeWidth = other.strokeWidth;
        color = other.color;
        radius = other.radius;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }
}
