/*
 * Renders a list of category cards, each with an icon, its name and an embedded three-column grid
 * of its sub-tags. The isMove flag picks the mode: edit mode shows up/down arrows and every tag,
 * with shown tags highlighted, and tapping a tag toggles its visibility, saves the list through
 * SelectTagOperate and posts a "REFRESHRADIOADAPTER" event. Normal mode lists only the shown tags,
 * and tapping one opens the album list for it. Arrow clicks go to the OnItemClickListener, which
 * each holder copies when it is created, so the listener must be set before holders exist.
 */
package com.evsanex.nkmusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.activity.XMLYAlbumListActivity;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.XmlyCategoryItemBinding;
import com.evsanex.nkmusic.db.SelectTagOperate;
import com.evsanex.nkmusic.entity.CustomTag;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.SelectTag;
import com.evsanex.nkmusic.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

public class XmlyCategoryAdapter extends RecyclerView.Adapter<XmlyCategoryAdapter.HeadHolder> {
    /**
     * Replaced wholesale by setSelectTags, which does not notify; the caller must refresh the
     * adapter after swapping the list.
     */
    private List<SelectTag> selectTags = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * These two fields only ever hold the inner grid built by the latest bind; every bind that has
     * tags overwrites them.
     */
    private RecyclerView recyclerview;
    private MultiItemCommonAdapter adapter;
    /**
     * Read at bind time to choose the layout, and again at tap time inside the inner grids, so
     * changing it without rebinding leaves stale visuals but new tap behaviour.
     */
    boolean isMove = false;

    public XmlyCategoryAdapter(Context context, List<SelectTag> selectTags) {
        this.mContext = context;
        this.selectTags = selectTags;
    }

    public void setSelectTags(List<SelectTag> selectTags) {
        this.selectTags = selectTags;
    }

    /**
     * Takes effect on the next bind; call notifyDataSetChanged afterwards so arrows and tag
     * highlighting update.
     */
    public void setMove(boolean move) {
        isMove = move;
    }

    @NonNull
    @Override
    public HeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xmly_category_item, parent, false);
        return new HeadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadHolder holder, int position) {
        // Icon choice: the music and children strings need an exact name match, while crosstalk
        // matches anywhere in the name; any other name loads its small cover URL with Glide.
        SelectTag selectTag = selectTags.get(position);
        String categortyName = selectTag.getCategoryName();
        if (categortyName.equals(mContext.getString(R.string.music))) {
            holder.xmlyCategoryItemBinding.ivCategoryImage.setImageResource(R.mipmap.music);
        } else if (categortyName.contains(mContext.getString(R.string.crosstalk))) {
            holder.xmlyCategoryItemBinding.ivCategoryImage.setImageResource(R.mipmap.xiangsheng);
        } else if (categortyName.equals(mContext.getString(R.string.children))) {
            holder.xmlyCategoryItemBinding.ivCategoryImage.setImageResource(R.mipmap.ertong);
        } else {
            Glide.with(mContext).load(selectTag.getCategoryCoverUrlSmall()).dontTransform().dontAnimate().into(holder.xmlyCategoryItemBinding.ivCategoryImage);
        }
        holder.xmlyCategoryItemBinding.tvCategoryName.setText(categortyName);
        // Tags are collected by name across all categories, so two categories with the same name
        // would show each other's tags merged into one grid.
        List<CustomTag> customTags = new ArrayList<>();
        if (isMove) {
            holder.xmlyCategoryItemBinding.clUpOrDown.setVisibility(View.VISIBLE);
            // The first row cannot move up and the last row cannot move down, so those arrows are
            // disabled and the other one enabled (holders are recycled); a single-row list takes
            // the first branch only, which disables both.
            if (position == 0) {
                holder.xmlyCategoryItemBinding.ivCategoryUp.setImageResource(R.mipmap.up_default);
                holder.xmlyCategoryItemBinding.ivCategoryUp.setEnabled(false);
                holder.xmlyCategoryItemBinding.ivCategoryDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xmly_tag_down));
                holder.xmlyCategoryItemBinding.ivCategoryDown.setEnabled(selectTags.size() > 1);
                if (selectTags.size() == 1) holder.xmlyCategoryItemBinding.ivCategoryDown.setImageResource(R.mipmap.down_default);
            } else if (selectTags != null && position == selectTags.size() - 1) {
                holder.xmlyCategoryItemBinding.ivCategoryUp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xmly_tag_up));
                holder.xmlyCategoryItemBinding.ivCategoryUp.setEnabled(true);
                holder.xmlyCategoryItemBinding.ivCategoryDown.setEnabled(false);
                holder.xmlyCategoryItemBinding.ivCategoryDown.setImageResource(R.mipmap.down_default);
            } else {
                holder.xmlyCategoryItemBinding.ivCategoryUp.setEnabled(true);
                holder.xmlyCategoryItemBinding.ivCategoryDown.setEnabled(true);
                holder.xmlyCategoryItemBinding.ivCategoryDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xmly_tag_down));
                holder.xmlyCategoryItemBinding.ivCategoryUp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xmly_tag_up));
            }
            //编辑模式
            for (SelectTag selectTag1 : selectTags) {
                if (selectTag1.getCategoryName().equals(categortyName)) {
                    customTags.addAll(selectTag1.getCustomTagList());
                }
            }
        } else {
            holder.xmlyCategoryItemBinding.clUpOrDown.setVisibility(View.GONE);
            //正常模式
            for (SelectTag selectTag1 : selectTags) {
                if (selectTag1.getCategoryName().equals(categortyName)) {
                    for (CustomTag customTag : selectTag1.getCustomTagList()) {
                        if (customTag.isShowTag()) {
                            customTags.add(customTag);
                        }
                    }
                }
            }
        }
        // With nothing to show, the frame is cleared so a recycled holder does not keep the
        // previous category's grid.
        if (!customTags.isEmpty()) {
            addListView(customTags, holder.xmlyCategoryItemBinding.flCategortyView, selectTag.getId());
        } else {
            holder.xmlyCategoryItemBinding.flCategortyView.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        return selectTags.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * view is the up or down arrow that was tapped, so the receiver tells direction by comparing
     * it; position is the holder's layout position.
     */
    public interface OnItemClickListener {
        void adapterClick(View view, int position);
    }

    public class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private XmlyCategoryItemBinding xmlyCategoryItemBinding;
        /**
         * Copied once from the adapter when the holder is built; a listener set later reaches only
         * holders created after that.
         */
        private OnItemClickListener itemClickListener = onItemClickListener;

        public HeadHolder(View itemView) {
            super(itemView);
            // Only the two arrows get this holder as click listener; taps on the card body are not
            // reported.
            xmlyCategoryItemBinding = DataBindingUtil.bind(itemView);
            xmlyCategoryItemBinding.ivCategoryUp.setOnClickListener(this);
            xmlyCategoryItemBinding.ivCategoryDown.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Layout position is the index in the last completed layout pass, which can lag
                // the data right after a move.
                itemClickListener.adapterClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Builds a fresh RecyclerView on every call and drops the old one, with 14dp bottom padding.
     * listId is the category id used both when saving the toggled tags and when opening the album
     * list.
     */
    private void addListView(final List<CustomTag> customTags, FrameLayout fl, final int listId) {
        fl.removeAllViews();
        recyclerview = new RecyclerView(mContext);
        recyclerview.setPadding(0, 0, 0, DensityUtil.dip2px(mContext, 14));
        fl.addView(recyclerview);
        // One view type (0) and one item layout serve every tag.
        adapter = new MultiItemCommonAdapter(mContext, customTags, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.xmly_category_item_in_item;
            }
            @Override
            public int getItemViewType(int position, Object o) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                // Data is read from the captured customTags list by position, not from the object
                // the base adapter passes in.
                final CustomTag customTag = customTags.get(position);
                holder.setText(R.id.text, customTag.getTagName());
                if (isMove) {
                    if (!customTag.isShowTag()) {
                        holder.getView(R.id.xmly_select).setVisibility(View.GONE);
                        holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color._999999));
                    } else {
                        holder.getView(R.id.xmly_select).setVisibility(View.VISIBLE);
                        // The "green" skin gets the green highlight; every other skin name,
                        // including the default, gets the red one.
                        String theme = SkinPreference.getInstance().getSkinName();
                        switch (theme) {
                            case "green":
                                holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color._31C27C));
                                break;
                            default:
                                holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color._D70A17));
                                break;
                        }

                    }

                } else {
                    holder.getView(R.id.xmly_select).setVisibility(View.GONE);
                    holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color._333333));
                }
                holder.setOnClickListener(R.id.xmly_menu_item_in_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode is checked at tap time, so a grid bound in one mode acts in
                        // whichever mode is current when tapped.
                        if (isMove) {
                            if (customTag.isShowTag()) {
                                customTag.setShowTag(false);
                            } else {
                                customTag.setShowTag(true);
                            }
                            //更新数据库数据
                            notifyDataSetChanged();
                            // The whole tag list is written for this category id, after its flag
                            // has been flipped in memory; the event lets other screens reload
                            // their tag lists.
                            SelectTagOperate.getInstance().updateSelectTag(customTags, listId);
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessage("REFRESHRADIOADAPTER");
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            Intent intent = new Intent(mContext, XMLYAlbumListActivity.class);
                            // The Intent carries no extras; the tag name and category id are
                            // handed over only through these fields on the application instance.
                            MyApplication.getInstance().TAG_NAME = customTag.getTagName();
                            MyApplication.getInstance().LITEPAL_ID = listId;
                            // mContext is cast to Activity on the next line, so this adapter must
                            // be built with an Activity context.
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }
                });
            }
        };
        // Three columns; vertical scrolling is forced off by this override regardless of the
        // manager's own flag, so the grid sizes to its content inside the outer list.
        final ConstonGridLayoutManager manager = new ConstonGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        // Adds a 4dp gap horizontally and vertically between tag cells.
        recyclerview.addItemDecoration(new SpacesItemDecoration((DensityUtil.dip2px(mContext, 4)), DensityUtil.dip2px(mContext, 4), mContext.getResources().getColor(R.color.no_color)));
    }


}
