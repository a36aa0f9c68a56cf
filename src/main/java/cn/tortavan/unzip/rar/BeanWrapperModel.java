/*
 * FreeMarker bean model that reports itself empty no matter which object it wraps.
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.beans.BeanModel;
import freemarker.ext.beans.BeansWrapper;

public final class BeanWrapperModel extends BeanModel {

    public BeanWrapperModel(Object object, BeansWrapper wrapper) {
        super(object, wrapper);
    }

    public boolean isEmpty() {
        return true;
    }

}
