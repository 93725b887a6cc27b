// Small replacement of OkGo 3's CacheMode: this replacement keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
