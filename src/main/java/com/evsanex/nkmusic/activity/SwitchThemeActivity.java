/*
 * Shows the three available skins in a two-column grid and switches the app skin when an item's
 * select label is tapped. initView builds the list in a fixed order (default, green, newyear) and
 * marks the entry that matches the saved skin name. initAdapter must run after it, because item
 * binding reads both the list and the theme field. A tap applies the skin, records its name in
 * theme, moves the current flag to the tapped entry and redraws every item, so the label styling
 * follows the newly chosen skin.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.databinding.ActivitySwitchThemeBinding;
import com.evsanex.nkmusic.entity.CustomTheme;
import com.evsanex.nkmusic.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SwitchThemeActivity extends BaseActivity {
    private MultiItemCommonAdapter adapter;
    private List<CustomTheme> themeList = new ArrayList<>();
    private ActivitySwitchThemeBinding themeBinding;
    /**
     * Name of the active skin: read from SkinPreference at start and replaced on each tap; names
     * it does not know get the default styling.
     */
    private String theme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeBinding = DataBindingUtil.setContentView(this, R.layout.activity_switch_theme);
        initView();
        initAdapter();
    }

    private void initAdapter() {

        adapter = new MultiItemCommonAdapter(this, themeList, new MultiItemTypeSupport() {
            @Override
            public int getItemViewType(int position, Object o) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.switch_theme_item;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                // The entry is looked up by position, not taken from the item argument, which ties
                // each cell to the index order set in initView.
                CustomTheme customTheme = themeList.get(position);
                holder.setText(R.id.tv_theme_name, customTheme.getThemeName());
                holder.setImageResource(R.id.iv_theme_image, customTheme.getThemeId());
                if (customTheme.isCurrentTheme()) {
                    // Selected label: newyear and green have their own backgrounds, and every
                    // other name uses the default ones.
                    switch (theme) {
                        case "newyear":
                            holder.getView(R.id.tv_select_theme).setBackgroundResource(R.drawable.theme_text_select_bg_newyear);
                            holder.setTextColor(R.id.tv_select_theme, getResources().getColor(R.color.theme_item_theme_select_newyear));
                            break;
                        case "green":
                            holder.getView(R.id.tv_select_theme).setBackgroundResource(R.drawable.theme_text_select_bg_green);
                            holder.setTextColor(R.id.tv_select_theme, getResources().getColor(R.color.theme_item_theme_select));
                            break;
                        default:
                            holder.getView(R.id.tv_select_theme).setBackgroundResource(R.drawable.theme_text_select_bg);
                            holder.setTextColor(R.id.tv_select_theme, getResources().getColor(R.color.theme_item_theme_select));
                            break;
                    }
                    holder.setText(R.id.tv_select_theme, getResources().getString(R.string.current_theme));
                } else {
                    // Unselected styling has no green case, so green uses the default unselected
                    // look.
                    switch (theme) {
                        case "newyear":
                            holder.getView(R.id.tv_select_theme).setBackgroundResource(R.drawable.theme_text_unselect_bg_newyear);
                            holder.setTextColor(R.id.tv_select_theme, getResources().getColor(R.color.theme_item_theme_unselect_newyear));
                            break;
                        default:
                            holder.getView(R.id.tv_select_theme).setBackgroundResource(R.drawable.theme_text_unselect_bg);
                            holder.setTextColor(R.id.tv_select_theme, getResources().getColor(R.color.theme_item_theme_unselect));
                            break;
                    }
                    holder.setText(R.id.tv_select_theme, getResources().getString(R.string.uncurrent_theme));
                }
                holder.setOnClickListener(R.id.tv_select_theme, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position also chooses the skin, in the order set in initView: 0
                        // restores the default skin, 1 loads green, 2 loads newyear.
                        switch (position) {
                            case 0:
                                theme = "";
                                SkinCompatManager.getInstance().restoreDefaultTheme();
                                break;
                            case 1:
                                theme = "green";
                                SkinCompatManager.getInstance().loadSkin("green", null, 1);
                                break;
                            case 2:
                                theme = "newyear";
                                SkinCompatManager.getInstance().loadSkin("newyear", null, 1);
                                break;
                        }
                        // Exactly one entry ends up flagged current, so after the redraw only the
                        // tapped cell shows the current label.
                        for (int i = 0; i < themeList.size(); i++) {
                            if (i == position)
                                themeList.get(i).setCurrentTheme(true);
                            else
                                themeList.get(i).setCurrentTheme(false);
                        }
                        // A full refresh is needed because every cell's label colors depend on the
                        // new theme, not only the two cells whose flag changed.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Two columns, scrolling vertically, not reversed.
        ConstonGridLayoutManager manger = new ConstonGridLayoutManager(this, 2, ConstonGridLayoutManager.VERTICAL, false);
        themeBinding.themeRecyclerview.setLayoutManager(manger);
        themeBinding.themeRecyclerview.setAdapter(adapter);
        //设置间距
        themeBinding.themeRecyclerview.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 10),
                DensityUtil.dip2px(this, 10), getResources().getColor(R.color.no_color)));
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        ImmersionBar.setTitleBar(this, themeBinding.themeTitle.clTitleBg);
        themeBinding.themeTitle.flActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                pushLeft();
            }
        });
        themeBinding.themeTitle.flActivityDelete.setVisibility(View.GONE);
        themeBinding.themeTitle.tvTitle.setText(getString(R.string.switch_theme));
        // This order is what the click handler and the switch below depend on: index 0 default, 1
        // green, 2 newyear.
        themeList.add(new CustomTheme(R.mipmap.red_theme, getString(R.string.default_theme), false));
        themeList.add(new CustomTheme(R.mipmap.green_theme, getString(R.string.green_theme), false));
        themeList.add(new CustomTheme(R.mipmap.newyear_theme, getString(R.string.newyear_theme), false));
        theme = SkinPreference.getInstance().getSkinName();
        // Any stored name other than newyear or green marks index 0 as current.
        switch (theme) {
            case "newyear":
                themeList.get(2).setCurrentTheme(true);
                break;
            case "green":
                themeList.get(1).setCurrentTheme(true);
                break;
            default:
                themeList.get(0).setCurrentTheme(true);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the activity closes through finish and pushLeft instead of the
        // default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            pushLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
