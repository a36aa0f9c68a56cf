package com.luck.picture.lib.entity;

/**
 * Stand-in for the picture selector's album folder, written from its callers, which only name it.
 */
public class LocalMediaFolder {
}
