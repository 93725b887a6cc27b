// Stand-in for skin-support's manager with the default skin only: the calls this app chains
// keep the default skin.
package skin.support;

import android.app.Application;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager withoutActivity(Application application) { return INSTANCE; }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) { return this; }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) { return this; }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) { return this; }

    public void loadSkin() { }
}
