/*
 * Single-constant enum: STANDARD is the only category value.
 */
package cn.tortavan.unzip.rar;

/**
 * Category of a bucket and object request.
 */
public enum RequestCategory {
    STANDARD
}
