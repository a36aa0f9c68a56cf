package cn.misatix.data.recover.core.recover.entity;

/**
 * One recoverable image; the code uses it only as a type.
 */
public class ImageInfo {
}
