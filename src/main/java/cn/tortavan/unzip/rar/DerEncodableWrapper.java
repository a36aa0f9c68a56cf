package cn.tortavan.unzip.rar;

public class DerEncodableWrapper extends o000O00
{
    public o000O0 value;

    /**
     * An existing wrapper is returned as is, null gives null, and anything else is converted
     * through o000O0.OooOOo0.
     */
    public static DerEncodableWrapper getInstance(Object o)
    {
        if (o instanceof DerEncodableWrapper)
        {
            return (DerEncodableWrapper) o;
        }

        if (o != null)
        {
            return new DerEncodableWrapper(o000O0.OooOOo0(o));
        }

        return null;
    }

    public DerEncodableWrapper(o000O0 taggedObject)
    {
        this.value = taggedObject;
    }

    public DerEncodableWrapper(byte[] octets)
    {
        this(new v90(octets));
    }

    public o000O0 getValue()
    {
        return value;
    }

    @Override
    public o000O0O0 OooO0O0()
    {
        // Encodes as the wrapped value itself.
        return value;
    }
}
