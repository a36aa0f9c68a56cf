/*
 * Appends an ASN.1 dump to a buffer for tree printing.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.util.ASN1Dump;

/**
 * Tree walk for TreeDumper: BC keeps ASN1Dump's indenting walk package-private, so the walk is
 * its public dumpAsString, placed after the given indent.
 */
public class TreeDumperBase {
    public static void appendTree(String indent, boolean verbose, ASN1Primitive obj, StringBuffer buf) {
        // The indent goes only before the first line of the dump; any later lines keep the
        // indenting from dumpAsString.
        buf.append(indent).append(ASN1Dump.dumpAsString(obj, verbose));
    }
}
