/*
 * Holds an image span's source, bounds, scale type and border, and saves or restores all of it
 * except the source as a fixed binary record. writeTo and readFrom use the same order: four floats
 * for left, top, right and bottom, an int scale type, one byte for whether the border is on, then
 * the border color as an int and the stroke width and radius as floats, 33 bytes in all. The
 * source is not stored, so readFrom takes it from the caller. Both methods close the stream they
 * are given and log an IOException through ErrorLogger instead of throwing it.
 */
package cn.tortavan.unzip.rar;

import android.graphics.RectF;

import com.zzhoujay.richtext.ImageHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSpanInfo {
    public ImageHolder.ScaleType scaleType;
    public ImageBorder border;
    public RectF bounds;
    public String source;
    public ImageSpanInfo(String source,RectF bounds,ImageHolder.ScaleType scaleType,ImageBorder border){
        this.bounds = bounds;
        this.scaleType = scaleType;
        this.source  = source;
        this.border = border;
    }
    /**
     * Bounds start at the origin and take the holder's width and height as right and bottom.
     */
    public ImageSpanInfo(ImageHolder imageHolder){
        this(imageHolder.getSource(),new RectF(0,0,imageHolder.getWidth(),imageHolder.getHeight()),imageHolder.getScaleType(),new ImageBorder(imageHolder.getBorderHolder()));
    }
    public static ImageSpanInfo readFrom(InputStream in,String source){
        try (InputStream closing = in) {
            float left = readFloat(in);
            float top = readFloat(in);
            float right = readFloat(in);
            float bottom = readFloat(in);
            int scaleType = readInt(in);
            boolean borderEnable = readBoolean(in);
            int color = readInt(in);
            float strokeWidth = readFloat(in);
            float radius = readFloat(in);
            RectF bounds = new RectF(left,top,right,bottom);
            ImageBorder border = new ImageBorder(borderEnable,strokeWidth,color,radius);
            // The stored int is the value ScaleType.intValue wrote, turned back into a ScaleType
            // with valueOf.
            return new ImageSpanInfo(source,bounds,ImageHolder.ScaleType.valueOf(scaleType),border);
        } catch (IOException e) {
            ErrorLogger.logError(e);
            // Callers get null on a read failure, not an exception.
            return null;
        }
    }
    public static float readFloat(InputStream in) throws IOException {
        // Floats travel as their raw IEEE 754 bits, so a written value reads back exactly.
        return Float.intBitsToFloat(readInt(in));
    }
    public static int bytesToInt(byte[] value)
    {
        // Little-endian: value[0] is the lowest byte, and the masks stop the lower bytes from
        // sign-extending. For example, {1, 2, 0, 0} gives 0x0201 = 513.
        return (value[3] << 24) | (((value[2]) << 24) >>> 8) | (value[1] << 8 & 0xFF00) | (value[0] & 0xFF);
    }
    public static boolean readBoolean(InputStream in) throws IOException {
        return in.read() != 0;
    }
    public static int readInt(InputStream in) throws IOException {
        byte[] data = new byte[4];
        in.read(data);
        return bytesToInt(data);
    }
    public static byte[] intToBytes(int value)
    {
        byte[] dest = new byte[4];
        int temp = value;
        for (int i = 0; i < 4; i++) {
            // Shifts by 0, 8, 16 and 24 bits so dest[0] holds the lowest byte, the order
            // bytesToInt expects. For example, 513 becomes {1, 2, 0, 0}.
            temp = ((value) >> 8 * i);
            dest[i] =(byte)(temp & 0xFF);
        }
        return dest;
    }
    public static void writeFloat(OutputStream out,float value) throws IOException {
        int ivalue = Float.floatToIntBits(value);
        writeInt(out,ivalue);
    }
    public static void writeBoolean(OutputStream out,boolean value) throws IOException {
        int ivalue = value ? 1 : 0;
        out.write(ivalue);
    }
    public static void writeInt(OutputStream out,int value) throws IOException {
        out.write(intToBytes(value));
    }
    public RectF getBounds() {
        return bounds;
    }
    public ImageBorder getBorder(){
        return border;
    }

    public String getSource() {
        return source;
    }

    public ImageHolder.ScaleType getScaleType() {
        return scaleType;
    }
    public void writeTo(OutputStream out){
        try (OutputStream closing = out) {
            writeFloat(out,bounds.left);
            writeFloat(out,bounds.top);
            writeFloat(out,bounds.right);
            writeFloat(out,bounds.bottom);
            writeInt(out,scaleType.intValue());
            writeBoolean(out,border.isEnabled());
            writeInt(out,border.getColor());
            writeFloat(out,border.getStrokeWidth());
            writeFloat(out,border.getRadius());
            out.flush();
        }catch (IOException e){
            ErrorLogger.logError(e);
        }
    }
    public void copyFrom(ImageSpanInfo span){
        // Border and bounds are updated in place, so objects already holding them see the new
        // values, while scaleType and source are reassigned.
        border.copyFrom(span.border);
        bounds.set(span.bounds);
        scaleType = span.scaleType;
        source = span.source;
    }
}
