package cn.tortavan.unzip.rar;

public interface ResolverRegistry {

    /**
     * Marker types that add nothing beyond their parent interfaces.
     */
    public interface ResolverChain extends BasePresenter<ResolverNode> {
    }

    public interface ResolverNode extends BaseView {
    }
}
