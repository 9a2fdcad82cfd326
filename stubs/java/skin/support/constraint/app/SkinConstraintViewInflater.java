// Stand-in for skin-support's ConstraintLayout inflater (skin-support-constraint-layout).
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
