/*
 * Holds the page geometry of one pdfium document for a scrolling viewer, mapping user page indices
 * (optionally through filteredPages) to document pages. The constructor calls setup, which reads
 * every page's original size and the largest width and height, then recalculatePageSizes fits each
 * page to the view and rebuilds spacings, total length and offsets in that order, since the later
 * steps read the earlier results. Getters then combine these per-page lists with a zoom factor to
 * locate, size and center pages along the scroll axis, which is the width when horizontal is set
 * and the height otherwise. Page opening is serialized on a static lock and tracked in
 * renderedPages; close releases the document.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseBooleanArray;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.barteksc.pdfviewer.util.PageSizeCalculator;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import java.util.ArrayList;
import java.util.List;

public class PdfFile {

    /**
     * Static, so page opening is serialized across every instance, not just this one.
     */
    public static final Object lock = new Object();

    public final FitPolicy fitPolicy;

    public int pagesCount = 0;

    /**
     * Original size of every page.
     */
    public List<Size> originalPageSizes = new ArrayList<>();

    /**
     * Calculated sizes for page fit inside view
     */
    public List<SizeF> pageSizes = new ArrayList<>();

    /**
     * Opened pages with indicator whether opening was successful
     */
    public SparseBooleanArray renderedPages = new SparseBooleanArray();

    /**
     * Page with maximum height
     */
    public Size maxHeightSize = new Size(0, 0);

    /**
     * Page with maximum width
     */
    public Size maxWidthSize = new Size(0, 0);

    /**
     * Fitted size used when not horizontal
     */
    public SizeF fitSize = new SizeF(0, 0);

    /**
     * Fitted size used when horizontal
     */
    public SizeF fitSizeHorizontal = new SizeF(0, 0);

    /**
     * Offsets to every page in calculated coordinates
     */
    public List<Float> pageOffsets = new ArrayList<>();
    /**
     * Per-page spacing filled by computePageSpacings; read only when autoSpacing is set.
     */
    public List<Float> pageSpacings = new ArrayList<>();

    public int spacing;
    public boolean autoSpacing;
    public float totalLength = 0;
    public boolean horizontal;

    public PdfiumCore pdfiumCore;
    public PdfDocument document;
    /**
     * The pages the user want to display in order
     * (ex: 0, 2, 2, 8, 8, 1, 1, 1)
     */
    public int[] filteredPages;
    /**
     * Passed to PageSizeCalculator together with the fit policy.
     */
    public final boolean fitBoth;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocument pdfDocument, FitPolicy pageFitPolicy, Size viewSize, int[] originalUserPages,
            boolean horizontal, int spacing, boolean autoSpacing, boolean fitBoth) {
        this.pdfiumCore = pdfiumCore;
        this.document = pdfDocument;
        this.fitPolicy = pageFitPolicy;
        this.filteredPages = originalUserPages;
        this.horizontal = horizontal;
        this.spacing = spacing;
        this.autoSpacing = autoSpacing;
        this.fitBoth = fitBoth;
        setup(viewSize);
    }

    public PdfDocument.Meta getDocumentMeta() {
        if (document == null) {
            return null;
        }
        return pdfiumCore.getDocumentMeta(document);
    }

    /**
     * Zero or negative input gives 0, larger input is capped at the last page; e.g. with three
     * filtered pages, 5 gives 2. With no pages and input above 0 the result is -1.
     */
    public int clampPageIndex(int pageIndex) {
        int i = 0;
        if (pageIndex > 0) {
            if (filteredPages != null) {
                if (pageIndex >= filteredPages.length) {
                    i = filteredPages.length - 1;
                } else {
                    i = pageIndex;
                }
            } else if (pageIndex >= getPageCount()) {
                i = getPageCount() - 1;
            } else {
                i = pageIndex;
            }
        }
        return i;
    }

    public void close() {
        if (pdfiumCore != null && document != null) {
            pdfiumCore.closeDocument(document);
        }
        document = null;
        filteredPages = null;
    }

    /**
     * Converts a user page index to the document page index.
     * The pages the user want to display in order
     * (ex: 0, 2, 2, 8, 8, 1, 1, 1)
     * @return The real page index if the user filtered pages. -1 if index is out of bounds
     */
    public int toDocumentPage(int userPage) {
        // Example with filteredPages {0, 2, 2, 8}: userPage 3 gives 8, userPage 4 gives -1.
        // Without filtering the index is returned as is when it lies in 0 to pagesCount - 1.
        int documentPage = userPage;
        if (filteredPages != null) {
            if (userPage < 0 || userPage >= filteredPages.length) {
                return -1;
            }
            documentPage = this.filteredPages[userPage];
        }
        if (documentPage < 0 || userPage >= getPageCount()) {
            return -1;
        }
        return documentPage;
    }

    public List<PdfDocument.Bookmark> getLinks() {
        return document == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(document);
    }

    public float getCurrentWidth() {
        SizeF currentSize = getCurrentSize();
        return currentSize.getWidth();
    }

    public float getScaledTotalLength(float zoom) {
        return totalLength * zoom;
    }

    public SizeF getCurrentSize() {
        return horizontal ? fitSizeHorizontal : fitSize;
    }

    public float getCurrentHeight() {
        SizeF currentSize = getCurrentSize();
        return currentSize.getHeight();
    }

    /**
     * Scans for the first page whose scaled offset minus half its spacing reaches the position,
     * then steps back one. With offsets 0, 500, 1000, fixed spacing 10 and zoom 1, position 600
     * stops at page 2 and returns 1; a position past every page returns the last page, and one at
     * or before the first returns 0.
     */
    public int getPageAtPosition(float positionOffset, float zoom) {
        int i = 0;
        while (i < getPageCount()
                && !((pageOffsets.get(i) * zoom) - getPageSpacing(i, zoom) / 2f >= positionOffset)) {
            i++;
        }

        return --i >= 0 ? i : 0;
    }

    /**
     * Length along the scroll axis is the width when horizontal is set and the height otherwise, as
     * in updatePageOffsets and computeTotalLength.
     */
    public float getPageLength(int pageIndex, float zoom) {
        SizeF size = getPageSize(pageIndex);
        return horizontal ? size.getWidth() * zoom : size.getHeight() * zoom;
    }

    public List<PdfDocument.Link> getPageLinks(int index) {
        int docPage = toDocumentPage(index);
        return pdfiumCore.getPageLinks(document, docPage);
    }

    /**
     * Out-of-range indices get a zero size rather than an exception; valid ones index pageSizes by
     * user page.
     */
    public SizeF getPageSize(int index) {
        if (toDocumentPage(index) < 0) {
            return new SizeF(0, 0);
        }
        return pageSizes.get(index);
    }

    public float getScaledPageOffset(int pageIndex, float zoom) {
        if (toDocumentPage(pageIndex) < 0) {
            return 0;
        }
        return pageOffsets.get(pageIndex) * zoom;
    }

    /**
     * With autoSpacing this reads pageSpacings, so computePageSpacings must have run for the same
     * page count.
     */
    public float getPageSpacing(int pageIndex, float zoom) {
        float spacing = this.autoSpacing ? pageSpacings.get(pageIndex) : this.spacing;
        return spacing * zoom;
    }

    public int getPageCount() {
        return pagesCount;
    }

    /**
     * Offset that centers the page across the scroll axis inside the widest fitted size; e.g.
     * fitted width 800, page width 600, zoom 2 gives 2 * 200 / 2 = 200.
     */
    public float getPageCenterOffset(int pageIndex, float zoom) {
        SizeF pageSize = getPageSize(pageIndex);
        float currentSize = horizontal ? getCurrentHeight() : getCurrentWidth();
        float spaceSize = horizontal ? pageSize.getHeight() : pageSize.getWidth();
        return zoom * (currentSize - spaceSize) / 2.0f;
    }

    public SizeF getScaledPageSize(int pageIndex, float zoom) {
        SizeF size = getPageSize(pageIndex);
        return new SizeF(size.getWidth() * zoom, size.getHeight() * zoom);
    }

    public RectF getPageRect(int pageIndex, int startX, int startY, int drawWidth, int drawHeight,
                      RectF target) {
        int docPage = toDocumentPage(pageIndex);
        // Rotation 0 is always passed.
        return pdfiumCore.mapRectToDevice(
                document, docPage,
                startX, startY,
                drawWidth, drawHeight,
                0,
                target
        );
    }

    /**
     * Fixed spacing: heights 100 and 200 with spacing 10 give offsets 0 and 110. Auto spacing
     * centers each page in its share of the viewport: viewport 300, heights 200 and 300, spacing
     * 10 give pageSpacings 110 and 0, then offsets 50 and 310, matching a total length of 610.
     */
    public final void updatePageOffsets() {
        pageOffsets.clear();
        float pageOffset = 0;
        for (int i = 0; i < getPageCount(); i++) {
            SizeF size = pageSizes.get(i);
            float length = horizontal ? size.getWidth() : size.getHeight();
            float spacing;
            if (autoSpacing) {
                // Half the page's spacing goes before it and half after; the first page is pulled
                // back and the last pushed forward by half the fixed spacing.
                pageOffset += pageSpacings.get(i) / 2f;
                if (i == 0) {
                    pageOffset -= this.spacing / 2f;
                } else if (i == getPageCount() - 1) {
                    pageOffset += this.spacing / 2f;
                }
                pageOffsets.add(pageOffset);
                spacing = pageSpacings.get(i) / 2f;
            } else {
                pageOffsets.add(pageOffset);
                spacing = this.spacing;
            }
            pageOffset += length + spacing;
        }
    }

    public boolean isPageUnrendered(int pageIndex) {
        pageIndex = toDocumentPage(pageIndex);
        // True both for pages never opened and for pages whose opening failed, since failures are
        // stored as false.
        return renderedPages.get(pageIndex, false) == false;
    }

    /**
     * Ensure that the page is loaded into memory before rendering.
     * If that is the case nothing is called.
     * If not, the pdf is opened and the page is kept in the list
     * @see #renderedPages
     * @throws PageRenderingException
     */
    public boolean renderPage(int pageIndex) throws PageRenderingException {
        int docPage = toDocumentPage(pageIndex);
        if (docPage < 0) {
            return false;
        }
        // The presence check and the open happen under one lock so two threads cannot open the
        // same page twice.
        synchronized (lock) {
            // Any recorded key, including a failed one, returns false here, so a page that failed
            // to open is not retried.
            if (renderedPages.indexOfKey(docPage) >= 0) {
                return false;
            }
            try {
                pdfiumCore.openPage(document, docPage);
                renderedPages.put(docPage, true);
                return true;
            } catch (Exception e) {
                // The failure is recorded before rethrowing so later calls see the key.
                renderedPages.put(docPage, false);
                throw new PageRenderingException(pageIndex, e);
            }
        }
    }

    /**
     * Each page gets the viewport space its fitted length leaves unused (never negative), plus the
     * fixed spacing for every page except the last; e.g. viewport 300, page 200, spacing 10 gives
     * 110.
     */
    public final void computePageSpacings(Size viewport) {
        pageSpacings.clear();
        for (int i = 0; i < getPageCount(); i++) {
            SizeF size = pageSizes.get(i);
            float viewportDim = horizontal ? viewport.getWidth() : viewport.getHeight();
            float pageDim = horizontal ? size.getWidth() : size.getHeight();
            float spacing = Math.max(0, viewportDim - pageDim);
            if (i < getPageCount() - 1) {
                spacing += this.spacing;
            }
            pageSpacings.add(spacing);
        }
    }

    /**
     * With auto spacing every page adds its own spacing; otherwise the fixed spacing is added only
     * between pages, so heights 100 and 200 with spacing 10 total 310.
     */
    public final void computeTotalLength() {
        float total = 0;
        for (int i = 0; i < getPageCount(); i++) {
            SizeF pageSize = pageSizes.get(i);
            float size = horizontal ? pageSize.getWidth() : pageSize.getHeight();
            total += size;
            if (autoSpacing) {
                total += pageSpacings.get(i);
            } else if (i < getPageCount() - 1) {
                total += spacing;
            }
        }
        totalLength = total;
    }

    /**
     * bounds give the page's position and size inside the bitmap.
     */
    public void renderPageBitmap(Bitmap bitmap, int pageIndex, Rect bounds, boolean annotationRendering) {
        int docPage = toDocumentPage(pageIndex);
        pdfiumCore.renderPageBitmap(document, bitmap, docPage,
                bounds.left, bounds.top,
                bounds.width(), bounds.height(), annotationRendering);
    }

    /**
     * fitSizeHorizontal comes from the tallest page and fitSize from the widest; spacings must be
     * computed before total length and offsets because both read them.
     */
    public void recalculatePageSizes(Size viewSize) {
        pageSizes.clear();
        PageSizeCalculator calculator = new PageSizeCalculator(fitPolicy, maxWidthSize, maxHeightSize, viewSize, fitBoth);
        fitSizeHorizontal = calculator.getOptimalMaxHeightPageSize();
        fitSize = calculator.getOptimalMaxWidthPageSize();
        for (Size size : originalPageSizes) {
            pageSizes.add(calculator.calculate(size));
        }
        if (autoSpacing) {
            computePageSpacings(viewSize);
        }
        computeTotalLength();
        updatePageOffsets();
    }

    public final void setup(Size viewSize) {
        if (filteredPages != null) {
            pagesCount = filteredPages.length;
        } else {
            pagesCount = pdfiumCore.getPageCount(document);
        }

        for (int i = 0; i < pagesCount; i++) {
            Size pageSize = pdfiumCore.getPageSize(document, toDocumentPage(i));
            // Strict comparison keeps the first page with the largest height or width; both start
            // at 0 by 0.
            if (pageSize.getHeight() > maxHeightSize.getHeight()) {
                maxHeightSize = pageSize;
            }
            if (pageSize.getWidth() > maxWidthSize.getWidth()) {
                maxWidthSize = pageSize;
            }
            originalPageSizes.add(pageSize);
        }

        recalculatePageSizes(viewSize);
    }
}
