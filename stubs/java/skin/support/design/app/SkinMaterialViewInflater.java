// Stand-in for skin-support's Material inflater (default skin only): registered, never used.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater { }
