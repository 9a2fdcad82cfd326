// Stand-in for skin-support's SkinCompatSupportable: views told when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
