/*
 * Pairs a presenter contract with the view type it is bound to.
 */
package cn.tortavan.unzip.rar;

public interface ResolverRegistry {

    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends BaseView {
    }
}
