// Stand-in for skin-support's SkinLayoutInflater: the type SkinCompatManager.addInflater takes.
package skin.support.app;

public interface SkinLayoutInflater {
}
