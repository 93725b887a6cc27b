// Stand-in for skin-support's delegate (default skin only): one plain AppCompatDelegate per
// activity, as AppCompatActivity keeps one.
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            for (Iterator<Activity> it = DELEGATES.keySet().iterator(); it.hasNext(); )
                if (it.next().isDestroyed()) it.remove();
            delegate = AppCompatDelegate.create(activity, callback);
            DELEGATES.put(activity, delegate);
        }
        return delegate;
    }
}
