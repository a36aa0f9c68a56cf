/*
 * Models an ASN.1 accuracy value made of an optional untagged INTEGER for seconds plus optional
 * implicitly tagged INTEGERs for milliseconds [0] and microseconds [1]. Objects are built from
 * their parts, decoded from an ASN1Sequence, or returned by getInstance, and toASN1Primitive
 * writes them back with the same tags. Both validating constructors reject millis or micros
 * outside 1..999, while seconds is never range-checked.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class Accuracy
        extends ASN1Object {

    /**
     * Inclusive bounds, compared against intValue() of the field; the no-argument constructor
     * bypasses them.
     */
    public static final int MIN_MILLIS = 1;
    public static final int MAX_MILLIS = 999;
    public static final int MIN_MICROS = 1;
    public static final int MAX_MICROS = 999;
    public ASN1Integer seconds;
    public ASN1Integer millis;
    public ASN1Integer micros;

    /**
     * With all three fields null, toASN1Primitive encodes an empty SEQUENCE.
     */
    public Accuracy() {
        seconds = null;
        millis = null;
        micros = null;
    }

    /**
     * 带参构造
     *
     * @param seconds 秒
     * @param millis  为整数，以毫秒为单位的精确度分数。
     * @param micros  为微秒数，加上为毫秒数。微秒的范围为（1..999）
     */
    public Accuracy(ASN1Integer seconds, ASN1Integer millis, ASN1Integer micros) {
        // A null millis or micros passes the checks and is simply left out of the encoding; millis
        // 999 is accepted, while 1000 or 0 throws before micros is even examined.
        this.seconds = seconds;
        if (millis != null && (millis.getValue().intValue() < MIN_MILLIS || millis.getValue()
                .intValue() > MAX_MILLIS)) {
            throw new IllegalArgumentException("Invalid millis field : not in ("
                    + MIN_MILLIS + ".." + MAX_MILLIS + ")");
        }
        this.millis = millis;
        if (micros != null && (micros.getValue().intValue() < MIN_MICROS || micros
                .getValue().intValue() > MAX_MICROS)) {
            throw new IllegalArgumentException("Invalid micros field : not in ("
                    + MIN_MICROS + ".." + MAX_MICROS + ")");
        }
        this.micros = micros;
    }

    public Accuracy(ASN1Sequence seq) {
        seconds = null;
        millis = null;
        micros = null;
        // Any untagged INTEGER is taken as seconds, so a later one overwrites an earlier one;
        // elements that are neither INTEGER nor tagged are skipped silently.
        for (int i = 0; i < seq.size(); i++) {
            if (seq.getObjectAt(i) instanceof ASN1Integer) {
                seconds = (ASN1Integer) seq.getObjectAt(i);
            } else if ((seq.getObjectAt(i) instanceof ASN1TaggedObject)) {
                ASN1TaggedObject extra = (ASN1TaggedObject) seq.getObjectAt(i);
                switch (extra.getTagNo()) {
                    case 0:
                        // The false flag reads the tag as implicit, so the tagged content itself
                        // is parsed as the INTEGER, matching how toASN1Primitive writes it.
                        millis = ASN1Integer
                                .getInstance(extra, false);
                        if (millis.getValue()
                                .intValue() < MIN_MILLIS
                                || millis.getValue()
                                .intValue() > MAX_MILLIS) {
                            throw new IllegalArgumentException(
                                    "Invalid millis field : not in (" +
                                            MIN_MILLIS
                                            + ".."
                                            + MAX_MILLIS
                                            + ").");
                        }
                        break;
                    case 1:
                        micros = ASN1Integer.getInstance(extra, false);
                        if (micros.getValue()
                                .intValue() < MIN_MICROS
                                || micros.getValue()
                                .intValue() > MAX_MICROS) {
                            throw new IllegalArgumentException(
                                    "Invalid micros field : not in ("
                                            + MIN_MICROS
                                            + ".."
                                            + MAX_MICROS
                                            + ").");
                        }
                        break;
                    // Only tag numbers 0 and 1 are understood; anything else aborts decoding.
                    default:
                        throw new IllegalArgumentException(
                                "Invalig tag number");
                }
            }
        }
    }

    /**
     * Return an Accuracy object from the given object.
     *
     * @param o an Accuracy or an object convertible to a sequence.
     * @return the Accuracy, or null if {@code o} is null.
     */
    public static Accuracy getInstance(Object o) {
        // An existing instance is returned as it is, not copied; null yields null rather than an
        // exception.
        if (o instanceof Accuracy) {
            return (Accuracy) o;
        } else if (o != null) {
            // Any other object must be convertible by ASN1Sequence.getInstance, which throws
            // otherwise.
            return new Accuracy(ASN1Sequence.getInstance((o)));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Fields go out in the order seconds, [0] millis, [1] micros, and null ones are omitted;
        // for example seconds 2 and millis 500 give SEQUENCE { INTEGER 2, [0] 500 }.
        ASN1EncodableVector v = new ASN1EncodableVector();
        if (seconds != null) {
            v.add(seconds);
        }
        if (millis != null) {
            v.add(new DERTaggedObject(false, 0,
                    millis));
        }
        if (micros != null) {
            v.add(new DERTaggedObject(false, 1,
                    micros));
        }
        return new DERSequence(v);
    }

    public ASN1Integer getMicros() {
        return micros;
    }

    public ASN1Integer getMillis() {
        return millis;
    }

    public ASN1Integer getSeconds() {
        return seconds;
    }

}
