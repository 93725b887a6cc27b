// Small replacement of ARouter's Postcard: only the members this app calls.
package com.alibaba.android.arouter.facade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) { this.path = path; }

    public Postcard with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    /** A routed Fragment comes back with the extras as arguments; a routed Activity is started. */
    public Object navigation() {
        Class<?> page = ARouter.routes.get(path);
        if (page == null) {
            Log.w("ARouter", "There is no route matched the path " + path);
            return null;
        }
        if (Fragment.class.isAssignableFrom(page)) {
            try {
                Fragment fragment = (Fragment) page.newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        ARouter.app.startActivity(new Intent(ARouter.app, page).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
