package cn.tortavan.unzip.rar;

public final class BeanWrapperModel extends BeanModelBase {

    public BeanWrapperModel(Object object, freemarker.ext.beans.OooO00o wrapper) {
        super(object, wrapper, false);
    }

    /**
     * Reports empty whatever the wrapped object holds.
     */
    public boolean isEmpty() {
        return true;
    }

}
