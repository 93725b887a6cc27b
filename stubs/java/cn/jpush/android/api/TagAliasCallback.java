// Stand-in for JPush's alias callback (an outside service): only the member this app implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
