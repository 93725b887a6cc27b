// Stand-in for PLDroidPlayer's AVOptions: a key->value holder for the native engine's options,
// which the Android VideoView behind PLVideoTextureView does not use.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
