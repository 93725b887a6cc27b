// Stand-in for skin-support's skinnable-view interface: only the member this app implements.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
