package com.luck.picture.lib.entity;

/**
 * Stand-in for the picture selector's media entry, written from its callers, which only name it.
 */
public class LocalMedia {
}
