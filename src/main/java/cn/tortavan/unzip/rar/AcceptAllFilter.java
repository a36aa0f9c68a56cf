package cn.tortavan.unzip.rar;

/**
 * Filter which accepts every input.
 */
public class AcceptAllFilter extends NameFilter {

    /**
     * Shared instance.
     */
    public static final NameFilter INSTANCE = new AcceptAllFilter();

    @Override
    public boolean accept(String fileName, String encoding) {
        return true;
    }
}
