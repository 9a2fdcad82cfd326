// Stand-in for skin-support's CardView inflater (skin-support-cardview).
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
