/*
 * Gets all image URLs of the text and the index of the long-pressed one.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

/**
 * Told which image of a rich text was long-clicked; true means handled.
 */
public interface ImageLongClickListener {
    boolean imageLongClicked(List<String> imageUrls, int position);
}
