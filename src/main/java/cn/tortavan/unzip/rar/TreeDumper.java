/*
 * Renders an ASN.1 object as text. Both overloads pass its primitive form to the inherited
 * appendTree with an empty prefix and return the collected buffer.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Primitive;

public class TreeDumper
    extends TreeDumperBase
{
    public static String dumpAsString(
        ASN1Object2  obj)
    {
        StringBuffer buf = new StringBuffer();

        appendTree("", false, obj.toASN1Primitive(), buf);

        return buf.toString();
    }
    
    public static String dumpAsString(
            ASN1Primitive  obj)
        {
            StringBuffer buf = new StringBuffer();

            appendTree("", false, obj, buf);

            return buf.toString();
        }
}
