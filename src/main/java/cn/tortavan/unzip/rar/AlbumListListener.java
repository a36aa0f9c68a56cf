/*
 * Callback that receives the whole album list once loading finishes.
 */
package cn.tortavan.unzip.rar;

import java.util.List;

public interface AlbumListListener<T> {
    void onComplete(List<T> albums);
}
