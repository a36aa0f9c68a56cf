/*
 * Task contract joining BaseTask and Callable; call() is redeclared without checked exceptions.
 */
package cn.tortavan.unzip.rar;

import java.util.concurrent.Callable;

/**
 * 表示有返回值的任务
 */

public interface ResultTask<R> extends BaseTask, Callable<R> {
    @Override
    R call();
}
