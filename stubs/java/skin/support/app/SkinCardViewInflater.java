// Stand-in for skin-support's CardView inflater (default skin only): registered, never used.
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater { }
