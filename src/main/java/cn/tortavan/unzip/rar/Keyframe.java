package cn.tortavan.unzip.rar;

import android.view.animation.Interpolator;

/**
 * This class represents a keyframe object, which is a time/value pair. This
 * abstract base class is not intended to be instantiated directly; instead, subclasses of 
 * Keyframe create instances to which the user adds the relevant values according to type.
 */

public abstract class Keyframe implements Cloneable {

    /**
     * The time at which mValue will hold true.
     */
    public float mFraction;

    /**
     * The type of the value in this Keyframe. This type is determined at construction time.
     */
    public Class mValueType;

    /**
     * The optional interpolator for the interval preceding this keyframe.
     */
    public Interpolator mInterpolator = null;

    /**
     * Flag to indicate whether this keyframe has a valid value.
     */
    public boolean mValueSet = false;

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     * @param value The value of this keyframe.
     */
    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and no value set.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     */
    public static Keyframe ofInt(float fraction) {
        return new IntKeyframe(fraction);
    }

    /**
     * Constructs a Keyframe object with the given time and value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     * @param value The value of this keyframe.
     */
    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and no value set.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     */
    public static Keyframe ofFloat(float fraction) {
        return new FloatKeyframe(fraction);
    }

    /**
     * Constructs a Keyframe object with the given time and value. A <code>null</code> value
     * leaves the keyframe without a value.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     * @param value The value of this keyframe.
     */
    public static Keyframe ofObject(float fraction, Object value) {
        return new ObjectKeyframe(fraction, value);
    }

    /**
     * Constructs a Keyframe object with the given time and no value set.
     *
     * @param fraction The time, expressed as a value between 0 and 1, representing the fraction
     * of time elapsed of the overall animation duration.
     */
    public static Keyframe ofObject(float fraction) {
        return new ObjectKeyframe(fraction, null);
    }

    /**
     * Gets the value for this Keyframe.
     *
     * @return The value for this Keyframe.
     */
    public abstract Object getValue();

    /**
     * Sets the value for this Keyframe.
     *
     * @param value value for this Keyframe.
     */
    public abstract void setValue(Object value);

    /**
     * Gets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @return The time associated with this keyframe, as a fraction of the overall animation
     * duration. This should be a value between 0 and 1.
     */
    public float getFraction() {
        return mFraction;
    }

    /**
     * Sets the time for this keyframe, as a fraction of the overall animation duration.
     *
     * @param fraction time associated with this keyframe, as a fraction of the overall animation
     * duration. This should be a value between 0 and 1.
     */
    public void setFraction(float fraction) {
        // The fraction is stored as given, and nothing here clamps it to 0..1.
        mFraction = fraction;
    }

    /**
     * Gets the optional interpolator for this Keyframe.
     *
     * @return The optional interpolator for this Keyframe.
     */
    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    /**
     * Sets the optional interpolator for this Keyframe.
     *
     * @param interpolator the optional interpolator for this Keyframe.
     */
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Return the type of the value stored in this Keyframe.
     *
     * @return The type of the value stored in this Keyframe.
     */
    public Class getType() {
        return mValueType;
    }

    @Override
    public abstract Keyframe clone();

    /**
     * True once a value has been given; for ObjectKeyframe, a null value counts as none.
     */
    public boolean hasValue() {
        return mValueSet;
    }

    /**
     * This subclass is used for all types which are not int or float.
     */
    public static class ObjectKeyframe extends Keyframe {

        /**
         * The value of the animation at the time mFraction.
         */
        public Object mValue;

        /**
         * A null value leaves the keyframe unset and types it as Object.class rather than as a
         * concrete class.
         */
        public ObjectKeyframe(float fraction, Object value) {
            mFraction = fraction;
            mValue = value;
            mValueSet = (value != null);
            mValueType = mValueSet ? value.getClass() : Object.class;
        }

        @Override
        public Object getValue() {
            return mValue;
        }

        @Override
        public void setValue(Object value) {
            // Setting null marks the keyframe unset again but keeps the mValueType fixed at
            // construction.
            mValue = value;
            mValueSet = (value != null);
        }

        @Override
        public ObjectKeyframe clone() {
            // The clone shares the same mValue reference and recomputes mValueSet from it; the
            // interpolator is copied as well.
            ObjectKeyframe kfClone = new ObjectKeyframe(getFraction(), mValue);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }
    }

    public static class IntKeyframe extends Keyframe {

        /**
         * The value of the animation at the time mFraction.
         */
        public int mValue;

        public IntKeyframe(float fraction, int value) {
            mFraction = fraction;
            mValue = value;
            mValueType = int.class;
            mValueSet = true;
        }

        /**
         * Without a value, mValue stays 0 and hasValue() is false until setValue receives an
         * Integer.
         */
        public IntKeyframe(float fraction) {
            mFraction = fraction;
            mValueType = int.class;
        }

        public int getIntValue() {
            return mValue;
        }

        /**
         * Boxes mValue to an Integer, even when no value has been set.
         */
        @Override
        public Object getValue() {
            return mValue;
        }

        @Override
        public void setValue(Object value) {
            // Only an exact Integer is accepted; null or any other type, such as Long, is ignored
            // and leaves the state unchanged.
            if (value != null && value.getClass() == Integer.class) {
                mValue = ((Integer)value).intValue();
                mValueSet = true;
            }
        }

        @Override
        public IntKeyframe clone() {
            // Uses the valued constructor, so the clone reports hasValue() true, holding 0, even
            // when this keyframe had no value.
            IntKeyframe kfClone = new IntKeyframe(getFraction(), mValue);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

    }

    public static class FloatKeyframe extends Keyframe {

        /**
         * The value of the animation at the time mFraction.
         */
        public float mValue;

        public FloatKeyframe(float fraction, float value) {
            mFraction = fraction;
            mValue = value;
            mValueType = float.class;
            mValueSet = true;
        }

        public FloatKeyframe(float fraction) {
            mFraction = fraction;
            mValueType = float.class;
        }

        public float getFloatValue() {
            return mValue;
        }

        @Override
        public Object getValue() {
            return mValue;
        }

        @Override
        public void setValue(Object value) {
            // Only an exact Float is accepted; a Double or an Integer is silently ignored.
            if (value != null && value.getClass() == Float.class) {
                mValue = ((Float)value).floatValue();
                mValueSet = true;
            }
        }

        @Override
        public FloatKeyframe clone() {
            // As with IntKeyframe, the clone always counts as having a value.
            FloatKeyframe kfClone = new FloatKeyframe(getFraction(), mValue);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

    }
}
