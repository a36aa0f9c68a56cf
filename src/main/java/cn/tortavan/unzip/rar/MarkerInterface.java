package cn.tortavan.unzip.rar;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface MarkerInterface {
}
