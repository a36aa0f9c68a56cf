/*
 * Reads the signed-in flag from AdManager.
 */
package cn.tortavan.unzip.rar;

/**
 * Sign-in state, as AdManager keeps it.
 */
public class UserManager {

    public static boolean isLoggedIn() {
        return AdManager.isLoggedIn();
    }
}
