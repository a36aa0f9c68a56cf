package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RetrofitUrlManager (not served), written from its callers: a table of named base
 * URLs.
 */
public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, String> domains = new HashMap<>();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stored as an unchecked string, while the library parses it into an HttpUrl and rejects
     * invalid URLs.
     */
    public void putDomain(String name, String url) {
        domains.put(name, url);
    }
}
