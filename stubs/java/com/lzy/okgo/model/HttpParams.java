// Small replacement of OkGo 3's HttpParams (requests hand on to okhttp): form values and files;
// null values are left out.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (value instanceof File) fileParams.put(key, (File) value);
        else if (value != null) urlParams.put(key, String.valueOf(value));
    }
}
