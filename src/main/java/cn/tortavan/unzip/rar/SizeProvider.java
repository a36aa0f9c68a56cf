/*
 * Supplies a size as a Point. UNLIMITED returns a new 1,000,000 by 1,000,000 Point on each call.
 */
package cn.tortavan.unzip.rar;

import android.graphics.Point;

public interface SizeProvider {

    SizeProvider UNLIMITED = new SizeProvider() {
        @Override
        public Point getSize() {
            return new Point(1000_000, 1000_000);
        }
    };

    Point getSize();

}
