// Stand-in for skin-support's ConstraintLayout inflater (default skin only): registered, never used.
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater { }
