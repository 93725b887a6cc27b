// Small replacement of OkGo 3's CacheManager: the replacement handing on to okhttp keeps no cache,
// so there is nothing to delete.
package com.lzy.okgo.db;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public boolean deleteAll() {
        return true;
    }
}
