/*
 * Base for typed binary packets. writeTo emits one type byte, the properties, a big-endian 4-byte
 * body length, then the body. Subclasses fill body through buildBody, which runs on the first
 * write. readFrom starts at the properties and never sets type, so the type byte written first
 * must already have been read by its caller. The getters hand out copies.
 */
package cn.tortavan.unzip.rar;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Data packet base-class.
 */
public abstract class Packet {

    /**
     * Null until buildBody or readFrom fills it.
     */
    public byte[] body;

    /**
     * type
     */
    public int type;
    /**
     * properties
     */
    public PacketProperties properties;

    /**
     * constructor
     * @param type type value, 0 to 255
     * @param props properties
     */
    public Packet(int type, PacketProperties props) {
        // Range matches the single byte written for the type in writeTo.
        if(type<0||type>255) {
            throw new IllegalArgumentException("invalid packet type");
        }
        if(props==null) {
            throw new IllegalArgumentException("no properties");
        }
        this.type = type;
        // Cloned so that later changes to the caller's object do not alter this packet.
        this.properties = (PacketProperties) props.clone();
    }

    /**
     * Used for reading; type and properties stay unset until assigned or loaded by readFrom.
     */
    public Packet() {
    }

    /**
     * load properties and body
     * @param in data input
     * @throws IOException
     */
    public void readFrom(DataInputStream in) throws IOException {
        this.properties = new PacketProperties();
        this.properties.readFrom(in);
        int len = in.readInt();
        // A negative length is rejected before any array is allocated.
        if(len<0) {
            throw new IOException("corrupt length");
        }
        this.body = new byte[len];
        // readFully throws EOFException when the stream ends before len bytes arrive.
        in.readFully(this.body);
    }
    /**
     * write out
     * @param out data output
     * @throws IOException
     */
    public void writeTo(DataOutputStream out) throws IOException {
        // The body is built once; later writes reuse it.
        if(this.body==null) {
            buildBody();
        }
        // A null stream still triggers buildBody but writes nothing.
        if(out==null){
            return;
        }
        // write(int) keeps only the low 8 bits, which the 0 to 255 range guarantees are the whole
        // type.
        out.write(this.type);
        this.properties.writeTo(out);
        out.writeInt(this.body.length);
        out.write(this.body);
    }

    /**
     * builds binary body
     * @throws IOException
     */
    public abstract void buildBody() throws IOException;

    /**
     *
     * @return properties
     */
    public PacketProperties getProperties() {
        return (PacketProperties) this.properties.clone();
    }

    /**
     *
     * @return body
     */
    public byte[] getBody() {
        // Returns a copy, or null when the body has not been built.
        return this.body==null?null:this.body.clone();
    }
}
