/*
 * Holds a theme's id, its name and whether it is the current theme, with plain getters and
 * setters.
 */
package com.evsanex.nkmusic.entity;

public class CustomTheme {
    private int ThemeId;
    private String ThemeName;
    private boolean CurrentTheme;

    /**
     * Leaves ThemeId at 0, ThemeName null and CurrentTheme false until the setters run.
     */
    public CustomTheme() {
    }

    /**
     * Sets all three fields in one step, so a theme can be built fully without calling the
     * setters.
     */
    public CustomTheme(int themeId, String themeName, boolean currentTheme) {
        ThemeId = themeId;
        ThemeName = themeName;
        CurrentTheme = currentTheme;

    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public boolean isCurrentTheme() {
        return CurrentTheme;
    }

    public void setCurrentTheme(boolean currentTheme) {
        CurrentTheme = currentTheme;
    }


    @Override
    public String toString() {
        return "CustomTheme{" +
                "ThemeId=" + ThemeId +
                ", ThemeName='" + ThemeName + '\'' +
                ", CurrentTheme=" + CurrentTheme +
                '}';
    }
}
