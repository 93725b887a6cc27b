// Small replacement of RxFFmpeg's command builder: only the members this app calls.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() { return toArray(new String[0]); }
}
