package cn.tortavan.unzip.rar;

public class SequenceWrapper extends o000O00
{
    public p50[] elements;
    public boolean useDerEncoding = true;

    /**
     * An existing wrapper is returned as is, null gives null, and anything else is converted
     * through o000O.OooOOo0.
     */
    public static SequenceWrapper getInstance(Object o)
    {
        if (o instanceof SequenceWrapper)
        {
            return (SequenceWrapper)o;
        }
        else if (o != null)
        {
            return new SequenceWrapper(o000O.OooOOo0(o));
        }

        return null;
    }

    public SequenceWrapper(o000O seq)
    {
        this.elements = new p50[seq.size()];
        int count = 0;
        while (count != elements.length)
        {
            elements[count] = p50.OooOO0O(seq.OooOo00(count));
            count++;
        }
        // Records whether the source was k8, so OooO0O0 rebuilds the same kind: k8 if it was, dc0
        // otherwise.
        this.useDerEncoding = seq instanceof k8;
    }

    public SequenceWrapper(p50[] elements)
    {
        // Keeps the caller's array itself, so later writes to it show here; useDerEncoding stays
        // true.
        this.elements = elements;
    }

    public p50[] getElements()
    {
        return elements;
    }

    @Override
    public o000O0O0 OooO0O0()
    {
        o0000O0O v = new o0000O0O();
        int count = 0;
        while (count != elements.length)
        {
            v.OooO00o(elements[count]);
            count++;
        }
        return useDerEncoding ? new k8(v) : new dc0(v);
    }
}
