package cn.tortavan.unzip.rar;

/**
 * One style group of the picture selector; none of its values is read yet.
 */
public class ComponentOptions {
}
