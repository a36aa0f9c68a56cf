/*
 * Receives every image URL of the text and the index of the clicked one.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

/**
 * Told which image of a rich text was clicked.
 */
public interface ImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
