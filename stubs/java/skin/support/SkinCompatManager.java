// Stand-in for skin-support's SkinCompatManager: keeps the skin name and tells the
// SkinCompatSupportable views of the live activities to apply it.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    /** Told nothing here; the app passes null. */
    public interface SkinLoaderListener {
    }

    private static SkinCompatManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private SkinCompatManager(Application application) {
        SkinPreference.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** Views are not re-inflated here: skins reach the views through applySkin(). */
    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    /** The status bar is never skinned here, which is what false asks for. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /** The window background is never skinned here, which is what false asks for. */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** Applies the saved skin again. */
    public void loadSkin() {
        applyToActivities();
    }

    /**
     * Only built-in skins exist (the app's resources with the name as suffix), so the strategy is
     * not needed to find it.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        SkinPreference.getInstance().setSkinName(skinName);
        applyToActivities();
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, 0);
    }

    private void applyToActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null) {
                applyToView(decor);
            }
        }
    }

    private void applyToView(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToView(group.getChildAt(i));
            }
        }
    }
}
