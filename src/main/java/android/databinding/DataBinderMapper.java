/*
 * Resolves layout resource ids to binding objects, turns text tags into those same ids, and turns
 * binding-variable ids into names. getDataBinder switches on an R.layout id and passes the view
 * and binding component to the static bind method of the matching binding class. It returns null
 * for any id it does not list. getLayoutId maps an exact tag string such as
 * "layout/activity_main_0" to the R.layout id that getDataBinder accepts, or to 0 when nothing
 * matches. convertBrIdToString reads a fixed name table held in a nested class, and since no
 * method keeps instance state, the calls can come in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in the android.databinding package can create or call it; the
 * class has no instance fields, so every instance behaves the same.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }
    /**
     * Every case label is an R.layout constant, so those ids must be compile-time constants for
     * this switch to compile.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Starts as null so that an id with no case falls through the switch, which has no
        // default, and returns null.
        ViewDataBinding dataBinding = null;
        switch (layoutId) {
            // Every case has the same shape: call the static bind of the binding class named after
            // the layout, then break so that no later case's bind runs.
            case com.evsanex.nkmusic.R.layout.aaa_test:
                dataBinding = com.evsanex.nkmusic.databinding.AaaTestBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_about_nkenjoy:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityAboutNkenjoyBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_edit_personage_data:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityEditPersonageDataBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_edit_user_info:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityEditUserInfoBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_forget_ps:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityForgetPsBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_link_website:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLinkWebsiteBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_local_collect:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLocalCollectBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_local_play:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLocalPlayBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_lock_screen:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLockScreenBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_login:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLoginBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_login_detail_layout_password:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLoginDetailLayoutPasswordBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_login_detail_layout_quick:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityLoginDetailLayoutQuickBinding.bind(view, bindingComponent);
                break;
            // Example: a layoutId equal to R.layout.activity_main takes this case, calls
            // ActivityMainBinding.bind(view, bindingComponent) once and leaves the switch.
            case  com.evsanex.nkmusic.R.layout.activity_main:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityMainBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_main_left_menu:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityMainLeftMenuBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_modification_ps:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityModificationPsBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_registered:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityRegisteredBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_switch_theme:
                dataBinding = com.evsanex.nkmusic.databinding.ActivitySwitchThemeBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_title_layout:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_xmly_play:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityXmlyPlayBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.activity_xmlyalbum_list:
                dataBinding = com.evsanex.nkmusic.databinding.ActivityXmlyalbumListBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.album_info_detail:
                dataBinding = com.evsanex.nkmusic.databinding.AlbumInfoDetailBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.fragment_local_music:
                dataBinding = com.evsanex.nkmusic.databinding.FragmentLocalMusicBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.fragment_main_control:
                dataBinding = com.evsanex.nkmusic.databinding.FragmentMainControlBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.fragment_radio_classify:
                dataBinding = com.evsanex.nkmusic.databinding.FragmentRadioClassifyBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.fragment_radio_mycollect:
                dataBinding = com.evsanex.nkmusic.databinding.FragmentRadioMycollectBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.fragment_xmlyradio:
                dataBinding = com.evsanex.nkmusic.databinding.FragmentXmlyradioBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.play_layout_album:
                dataBinding = com.evsanex.nkmusic.databinding.PlayLayoutAlbumBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.play_layout_lyric:
                dataBinding = com.evsanex.nkmusic.databinding.PlayLayoutLyricBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.play_list_popwindow:
                dataBinding = com.evsanex.nkmusic.databinding.PlayListPopwindowBinding.bind(view, bindingComponent);
                break;
            case  com.evsanex.nkmusic.R.layout.xmly_category_item:
                dataBinding = com.evsanex.nkmusic.databinding.XmlyCategoryItemBinding.bind(view, bindingComponent);
                break;
        }
        // Holds whatever bind produced, or null when the id matched no case.
        return dataBinding;
    }
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Converts a view tag into a layout resource id. The tag must be the exact full string,
     * including the "layout/" prefix and the "_0" suffix, because there is no trimming, case
     * folding or prefix matching. So "layout/activity_main_0" yields R.layout.activity_main, while
     * "activity_main" or "layout/activity_main_1" yields 0.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0 at once, before the hashCode call below would throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The hash is computed once and used to jump to a single candidate case, instead of
        // calling equals against every known tag in turn.
        final int code = tag.hashCode();
        // 0 is the not-found result, kept when no case both matches the hash and compares equal.
        int layoutId = 0;
        // Cases are ordered by ascending hash value, not by layout name. A new tag needs its own
        // case keyed on its exact String.hashCode. Two tags that share a hash would have to be
        // tested inside the same case, because duplicate case labels do not compile.
        switch(code) {
            // Each case constant is the hash of the tag compared inside it. The equals check is
            // still needed because a different string can share that hash, and without it such a
            // string would get this layout's id.
            case -2046827708: {
                if(tag.equals("layout/activity_local_play_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_local_play;
                }
                // The break runs whether or not equals matched, so a string that only shares the
                // hash ends the lookup with layoutId still 0 instead of trying other cases.
                break;
            }
            case -1925377892: {
                if(tag.equals("layout/activity_local_collect_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_local_collect;
                }
                break;
            }
            case -1569131342: {
                if(tag.equals("layout/fragment_main_control_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.fragment_main_control;
                }
                break;
            }
            case -1460166958: {
                if(tag.equals("layout/activity_link_website_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_link_website;
                }
                break;
            }
            case -1363370431: {
                if(tag.equals("layout/play_layout_lyric_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.play_layout_lyric;
                }
                break;
            }
            case -1246468858: {
                if(tag.equals("layout/activity_lock_screen_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_lock_screen;
                }
                break;
            }
            case -1166959191: {
                if(tag.equals("layout/activity_edit_user_info_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_edit_user_info;
                }
                break;
            }
            case -1036554085: {
                if(tag.equals("layout/activity_forget_ps_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_forget_ps;
                }
                break;
            }
            case -953620032: {
                if(tag.equals("layout/fragment_xmlyradio_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.fragment_xmlyradio;
                }
                break;
            }
            case -883167892: {
                if(tag.equals("layout/activity_xmlyalbum_list_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_xmlyalbum_list;
                }
                break;
            }
            case -760384884: {
                if(tag.equals("layout/activity_modification_ps_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_modification_ps;
                }
                break;
            }
            case -496280041: {
                if(tag.equals("layout/activity_xmly_play_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_xmly_play;
                }
                break;
            }
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_login;
                }
                break;
            }
            case -221579839: {
                if(tag.equals("layout/fragment_radio_mycollect_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.fragment_radio_mycollect;
                }
                break;
            }
            case -190005363: {
                if(tag.equals("layout/activity_main_left_menu_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_main_left_menu;
                }
                break;
            }
            case -124964094: {
                if(tag.equals("layout/activity_about_nkenjoy_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_about_nkenjoy;
                }
                break;
            }
            case -82376275: {
                if(tag.equals("layout/activity_title_layout_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_title_layout;
                }
                break;
            }
            case 106598552: {
                if(tag.equals("layout/fragment_local_music_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.fragment_local_music;
                }
                break;
            }
            case 139309236: {
                if(tag.equals("layout/activity_login_detail_layout_password_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_login_detail_layout_password;
                }
                break;
            }
            case 333174615: {
                if(tag.equals("layout/play_list_popwindow_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.play_list_popwindow;
                }
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_main;
                }
                break;
            }
            case 569475354: {
                if(tag.equals("layout/activity_edit_personage_data_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_edit_personage_data;
                }
                break;
            }
            case 1130853766: {
                // Same pattern as every other case: a matching hash alone is not enough, and the
                // full text must also be equal.
                if(tag.equals("layout/aaa_test_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.aaa_test;
                }
                break;
            }
            case 1305481338: {
                if(tag.equals("layout/activity_switch_theme_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_switch_theme;
                }
                break;
            }
            case 1310955062: {
                if(tag.equals("layout/activity_login_detail_layout_quick_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_login_detail_layout_quick;
                }
                break;
            }
            case 1332642659: {
                if(tag.equals("layout/fragment_radio_classify_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.fragment_radio_classify;
                }
                break;
            }
            case 1372402769: {
                if(tag.equals("layout/play_layout_album_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.play_layout_album;
                }
                break;
            }
            case 1771602942: {
                if(tag.equals("layout/album_info_detail_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.album_info_detail;
                }
                break;
            }
            case 1914690494: {
                if(tag.equals("layout/activity_registered_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.activity_registered;
                }
                break;
            }
            case 1997516589: {
                if(tag.equals("layout/xmly_category_item_0")) {
                    layoutId = com.evsanex.nkmusic.R.layout.xmly_category_item;
                }
                break;
            }
        }
        // Either a matched layout id or 0; a caller cannot tell a null tag from an unknown one.
        return layoutId;
    }
    /**
     * Maps a binding-variable id to its name by using the id as an index into InnerBrLookup.sKeys.
     * Example: 0 gives "_all", 2 gives "mainmenu" and 4 gives "titleinfo".
     */
    String convertBrIdToString(int id) {
        // Ids outside 0 to length-1 return null instead of throwing
        // ArrayIndexOutOfBoundsException. With five names held, both 5 and -1 give null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Because the table sits in a nested static class, the array is built the first time sKeys is
     * read, in convertBrIdToString, and not when DataBinderMapper itself is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Each name's index is the id that convertBrIdToString accepts for it, so inserting a name
         * anywhere but the end changes the name returned for every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"codelogin"
            ,"mainmenu"
            ,"passwordlogin"
            ,"titleinfo"};
    }
}
