/*
 * Reads and writes string properties as a count followed by pairs of strings, one name and one
 * value each. The map is linked, so writeTo emits entries in insertion order.
 */
package cn.tortavan.unzip.rar;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A packet's named string properties: a count, then each name and value in modified UTF-8.
 */
public class PacketProperties extends LinkedHashMap<String, String> {

    public void readFrom(DataInputStream in) throws IOException {
        // Clearing first makes the map hold exactly what the stream carried. A repeated name keeps
        // its last value, so the map can end up smaller than count.
        clear();
        int count = in.readInt();
        if (count < 0) {
            throw new IOException("corrupt property count");
        }
        for (int i = 0; i < count; i++) {
            put(in.readUTF(), in.readUTF());
        }
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(size());
        for (Map.Entry<String, String> entry : entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeUTF(entry.getValue());
        }
    }
}
