/*
 * Kinds of thread pool; each name, lower-cased, prefixes the thread names of its pool.
 */
package cn.tortavan.unzip.rar;

/**
 * What a ThreadPools pool is for; it names the pool's threads.
 */
public enum ThreadPoolKind {
    SCHEDULED
}
