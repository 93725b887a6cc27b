// Stand-in for JPush (an outside service): only the member this app calls; nothing is registered.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /**
     * The callback is never called here, while JPush reports the alias result through it.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) { }
}
