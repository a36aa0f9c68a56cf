/*
 * Collects text and images as iText's PDF content parser reports them, building one entry per text
 * baseline plus per-chunk and per-image records. renderText turns each non-empty text chunk's
 * baseline bounds into a rectangle and either merges it into an existing line with the same y or
 * starts a new line, so lineRects, lineTexts and lineYs always grow or change together.
 * renderImage records the image start point and raw bytes. The public lists are the shared result
 * that callers read after parsing; nothing here clears them.
 */
package cn.tortavan.unzip.rar;

import com.itextpdf.awt.geom.Rectangle2D;
import com.itextpdf.awt.geom.RectangularShape;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfContentCollector implements RenderListener {

    /**
     * lineRects, lineTexts and lineYs are parallel: index i in each describes the same merged
     * line.
     */
    public List<Rectangle2D.Float> lineRects = new ArrayList<Rectangle2D.Float>();

    public List<String> lineTexts = new ArrayList<String>();

    public List<Float> lineYs = new ArrayList<Float>();

    /**
     * Each entry is a single-entry map from one chunk's text to its own unmerged rectangle, in
     * render order.
     */
    public List<Map<String, Rectangle2D.Float>> textRects = new ArrayList<>();

    public List<float[]> imagePoints = new ArrayList<>();

    public List<byte[]> imageBytes = new ArrayList<>();

    public String lastText = null;

    @Override
    public void renderText(TextRenderInfo textRenderInfo) {
        String text = textRenderInfo.getText();
        // Empty chunks are skipped, so they create neither a line nor a per-chunk entry.
        if(text.length() > 0) {
            LineSegment baseSegment = textRenderInfo.getBaseline();
            RectangularShape shape = baseSegment.getBoundingRectange();
            LineSegment ascentSegment = textRenderInfo.getAscentLine();
            ascentSegment.getBoundingRectange();
            float baseX = (float) shape.getMinX();
            // Both y bounds are lowered by 1, which shifts the rectangle without changing its
            // height.
            float baseY = (float) (shape.getMinY() - 1);
            float maxX = (float) shape.getMaxX();
            float maxY = (float) (shape.getMaxY() - 1);
            shape.getBounds();
            Rectangle2D.Float floatRectangle = new Rectangle2D.Float(baseX, baseY, maxX - baseX, maxY - baseY);
            // Texts on the same baseline are merged into one line
            if(this.lineYs.contains(floatRectangle.y)) {
                // Lines are matched by exact float equality of y, so chunks whose baselines differ
                // by any fraction start separate lines.
                int index = lineYs.indexOf(floatRectangle.y);
                float baseRecX = lineRects.get(index).x;
                // The merged line keeps the leftmost x and adds widths; e.g. a line at x=50 width
                // 100 plus a chunk at x=150 width 20 gives x=50 width 120, with the new chunk's
                // height.
                baseRecX = floatRectangle.x > baseRecX ? baseRecX : floatRectangle.x;
                this.lineRects.set(index, new Rectangle2D.Float(baseRecX, floatRectangle.y, lineRects.get(index).width + floatRectangle.width, floatRectangle.height));
                this.lineTexts.set(index, this.lineTexts.get(index) + text);
            } else {
                this.lineRects.add(floatRectangle);
                this.lineTexts.add(text);
                this.lineYs.add(floatRectangle.y);
            }
            Map<String, Rectangle2D.Float> map = new HashMap<>();
            map.put(text, floatRectangle);
            this.textRects.add(map);
        }
    }

    @Override
    public void renderImage(ImageRenderInfo imageRenderInfo) {
        try {
            PdfImageObject image = imageRenderInfo.getImage();
            Image img = Image.getInstance(image.getImageAsBytes());
            if (img != null) {
                // Start point as x, y plus a third value of 1 for use with an affine matrix.
                float[] matrix = {imageRenderInfo.getStartPoint().get(0), imageRenderInfo.getStartPoint().get(1), 1f};
                imagePoints.add(matrix);
            }
            // imagePoints gets an entry only when Image.getInstance returns non-null, while
            // imageBytes gets one whenever no exception is thrown first, so the two lists need not
            // share indices.
            byte[] imgBytes = image.getImageAsBytes();
            imageBytes.add(imgBytes);
        } catch (BadElementException e) {
            // On any of these exceptions the trace is printed and parsing continues with this
            // image's remaining additions skipped.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beginTextBlock() {

    }

    @Override
    public void endTextBlock() {
    }

}
