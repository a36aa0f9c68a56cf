/*
 * Generic holder declaring setItems, which takes an ArrayList of T and a clear flag.
 */
package cn.tortavan.unzip.rar;

import java.util.ArrayList;

public class ItemListHolder<T> {


    public void setItems(ArrayList<T> items, boolean clear) {


    }
}
