/*
 * Holds two shared string keys: a resource name and a protected marker.
 */
package cn.tortavan.unzip.rar;

public interface ResourceConstants {

    String RESOURCE_NAME_KEY = "resourceName";

    String PROTECTED_KEY = "protected";

}
