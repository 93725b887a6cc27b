// Stand-in for skin-support's inflater type (default skin only): what addInflater accepts.
package skin.support.app;

public interface SkinLayoutInflater { }
