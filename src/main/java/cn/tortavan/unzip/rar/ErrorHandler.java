/*
 * Callback for reported exceptions, with two shared handlers: one discards the exception, the
 * other prints its stack trace.
 */
package cn.tortavan.unzip.rar;

public interface ErrorHandler {
    ErrorHandler NO_OP = new ErrorHandler() {
        @Override
        public void onError(Exception e) {
            // No-op.
        }
    };

    ErrorHandler PRINT_STACK_TRACE = new ErrorHandler() {
        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }
    };

    void onError(Exception e);
}
