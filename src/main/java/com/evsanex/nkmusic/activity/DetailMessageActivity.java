/*
 * Displays one conversation's messages, lets the user select and delete them, and marks the loaded
 * ones as read. onCreate takes a MessageInfo from the intent extra messageInfo, and initView
 * starts getMessageDetail. saveData turns that reply into DetailMessageInfo rows in
 * detailMessageList, the list the adapter renders, and reports every loaded id as read through
 * sendRead with type 2. The more button toggles a selection mode in which isMore shows each row's
 * check box and checked ids collect in deleteList. Delete and clear send those ids with type 1,
 * and a success reply removes the matching rows and empties deleteList.
 */
package com.evsanex.nkmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.builder.GetBuilder;
import com.belnolor.okdroid.builder.PostBuilder;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.DetailMessageInfo;
import com.evsanex.nkmusic.entity.MessageInfo;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * 详细消息页面
 */

public class DetailMessageActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView TVtitle;
    private FrameLayout IVback, IvMore;
    /**
     * Comes from the launching intent. initView and setListener read its user ids and sender name,
     * so it must be set before they run.
     */
    private MessageInfo messageInfo;
    private RecyclerView detailMessageRecyclerView;
    private ImageView more;
    private MultiItemCommonAdapter detailMessageListAdapter;
    private OkDroid okDroid;
    private MyApplication myApplication;
    private String TAG = getClass().getName();
    /**
     * Selection-mode flag read by convert. moreSelect flips it together with the delete bar's
     * visibility.
     */
    private boolean isMore = false;
    private RelativeLayout deleteLayout;
    private TextView cancel, clear, delete;
    /**
     * Rows rendered by the adapter. saveData appends to it and sendRead prunes it after a
     * successful delete.
     */
    private List<DetailMessageInfo> detailMessageList = new ArrayList<>();
    /**
     * Ids of checked messages as decimal strings, so contains and equals compare them against
     * String.valueOf(getId()).
     */
    private List<String> deleteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_message);
        mContext = this;
        // Read before initView, because getMessageDetail builds its request from this object's
        // senduid and recuid.
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
        initView();
        setListener();
        initAdapter();
    }

    private void initAdapter() {
        // There is one item type only, so every row uses detail_message_list_item.
        detailMessageListAdapter = new MultiItemCommonAdapter(this, detailMessageList, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.detail_message_list_item;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                LinearLayout item = holder.getView(R.id.detail_message_list_item);
                item.setLayoutParams(item.getLayoutParams());
                // Outside selection mode the box is INVISIBLE rather than GONE, so its space in
                // the row stays reserved.
                if (isMore) {
                    holder.getView(R.id.message_delete_switch).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.message_delete_switch).setVisibility(View.INVISIBLE);
                }
                final DetailMessageInfo detailMessage = detailMessageList.get(position);
                holder.setText(R.id.message_time, detailMessage.getDateline());
                Log.i(TAG, "convert: " + detailMessage.getDateline());
                // The box shows whether this message is in deleteList (the old listener is off meanwhile).
                holder.setCheckBoxOnCheckedChangeListener(R.id.message_delete_switch, null);
                ((CompoundButton) holder.getView(R.id.message_delete_switch)).setChecked(deleteList.contains(String.valueOf(detailMessage.getId())));
                holder.setCheckBoxOnCheckedChangeListener(R.id.message_delete_switch,
                        new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.i(TAG, position + "  onCheckedChanged: " + isChecked);
                        // Checking adds the id. Unchecking removes entries equal to it, compared
                        // as strings.
                        if (isChecked) {
                            deleteList.add(String.valueOf(detailMessage.getId()));
                        } else {
                            for (int i = 0; i < deleteList.size(); i++) {
                                if ((deleteList.get(i)).equals(String.valueOf(detailMessage.getId()))) {
                                    deleteList.remove(i);
                                }
                            }
                        }
                    }
                });
                // org.json turns a JSON null into JSONObject.NULL, whose toString is "null", and
                // saveData stores that text. A message without a picture therefore hides the image
                // view.
                if (detailMessage.getToppic().equals("null")) {
                    holder.getView(R.id.detail_message_list_item_image).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.detail_message_list_item_image).setVisibility(View.VISIBLE);
                    Glide.with(DetailMessageActivity.this).load(detailMessage.getToppic()).
                            error(R.mipmap.bank).
                            placeholder(R.mipmap.bank).
                            dontTransform().
                            dontAnimate().
                            into((ImageView) holder.getView(R.id.detail_message_list_item_image));
                }
                holder.setText(R.id.detail_message_text, detailMessage.getMessage());
                // The same null-text check applies here: the link row shows only when the message
                // carries a link.
                if (detailMessage.getLink().equals("null")) {
                    holder.getView(R.id.detail_message_link).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.detail_message_link).setVisibility(View.VISIBLE);
                }

                String imageUri = "";
                // Rows of type left show the sender's avatar; any other type shows the receiver's.
                if (detailMessage.getType().equals("left")) {
                    imageUri = detailMessage.getSendavatar();
                } else {
                    imageUri = detailMessage.getRecavatar();
                }
                Log.i(TAG, "convert: " + imageUri);
                String theme = SkinPreference.getInstance().getSkinName();
                // The green skin gets green placeholder and error images; any other skin name uses
                // the default ones.
                switch (theme) {
                    case "green":
                        Glide.with(DetailMessageActivity.this).load(imageUri).
                                error(R.mipmap.detail_message_green).
                                placeholder(R.mipmap.detail_message_green).
                                dontTransform().
                                dontAnimate().
                                into((ImageView) holder.getView(R.id.user_message_image));
                        break;
                    default:
                        Glide.with(DetailMessageActivity.this).load(imageUri).
                                error(R.mipmap.detail_message).
                                placeholder(R.mipmap.detail_message).
                                dontTransform().
                                dontAnimate().
                                into((ImageView) holder.getView(R.id.user_message_image));
                        break;
                }
                holder.getView(R.id.detail_message_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the message link with whichever app handles ACTION_VIEW for that
                        // address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailMessage.getLink())));
                        pushRight();
                    }
                });
            }
        };
        // A one-column vertical grid, so rows are laid out like a plain list.
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        detailMessageRecyclerView.setLayoutManager(manager);
        // Jumps to the newest message if rows are already present. saveData repeats this scroll
        // once the reply has been parsed.
        if (detailMessageListAdapter.getItemCount() > 0) {
            detailMessageRecyclerView.smoothScrollToPosition(detailMessageListAdapter.getItemCount() - 1);
        }
        detailMessageRecyclerView.setAdapter(detailMessageListAdapter);
        detailMessageListAdapter.notifyDataSetChanged();

    }

    private void initView() {
        myApplication = MyApplication.getInstance();
        okDroid = myApplication.okDroid;
        // The request is only enqueued here. Its reply goes through saveData, which uses the
        // recycler view and the adapter that are set up later in onCreate.
        getMessageDetail();
        View view = findViewById(R.id.cl_title_bg);
        ImmersionBar.setTitleBar(this, view);
        IVback = findViewById(R.id.fl_activity_back);
        IvMore = findViewById(R.id.fl_activity_delete);
        TVtitle = findViewById(R.id.tv_title);
        more = findViewById(R.id.iv_activity_delete);
        more.setVisibility(View.VISIBLE);
        more.setImageResource(R.mipmap.more);
        detailMessageRecyclerView = findViewById(R.id.detail_message_recyclerview);
        deleteLayout = (RelativeLayout) findViewById(R.id.detail_message_delete);
        cancel = findViewById(R.id.cancel_delete_message);
        clear = findViewById(R.id.clear_message);
        delete = findViewById(R.id.delete_message);

    }

    private void setListener() {
        IVback.setOnClickListener(this);
        // messageInfo must already be set, since the title is the sender's name.
        TVtitle.setText(messageInfo.getSendName());
        IvMore.setOnClickListener(this);
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_activity_back:
                finish();
                pushLeft();
                break;
            case R.id.fl_activity_delete:
                // Both the more button and cancel call moreSelect, which toggles: one call opens
                // selection mode and the next closes it.
                moreSelect();
                break;
            case R.id.cancel_delete_message:
                moreSelect();
                break;
            case R.id.clear_message:
                clearAll();
                break;
            case R.id.delete_message:
                if (deleteList.size() > 0) {
                    // List.toString gives, for example, [12, 15]. Cutting off the brackets leaves
                    // 12, 15, a list separated by comma and space, sent with type 1.
                    String deleteString = (deleteList.toString()).substring(1, (deleteList.toString().length() - 1));
                    sendRead(deleteString, "1");
                    Log.i(TAG, "onClick: " + deleteString);
                }
                break;
        }
    }

    private void clearAll() {
        // Selects every loaded message and replaces whatever was checked before.
        deleteList.clear();
        for (int i = 0; i < detailMessageList.size(); i++) {
            deleteList.add(String.valueOf(detailMessageList.get(i).getId()));
        }
        // With no loaded messages, [] becomes an empty id string, and the request is still sent.
        String deleteString = (deleteList.toString()).substring(1, (deleteList.toString().length() - 1));
        Log.i(TAG, "clearAll: " + deleteString);
        sendRead(deleteString, "1");
        // moreSelect empties deleteList only when it opens the bar. When it closes the bar the ids
        // stay, so sendRead's success handler can remove those rows.
        moreSelect();
    }

    private void moreSelect() {
        // Guards the empty list, where size minus one would be -1.
        if(detailMessageList.size() - 1>=0)
        detailMessageRecyclerView.scrollToPosition(detailMessageList.size() - 1);
        if (deleteLayout.getVisibility() == View.GONE) {
            // a new selection starts empty
            deleteList.clear();
            deleteLayout.setVisibility(View.VISIBLE);
            isMore = true;
        } else if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.GONE);
            isMore = false;
        }
        // Rebinds every row so convert shows or hides the check boxes to match the new isMore.
        detailMessageListAdapter.notifyDataSetChanged();
    }

    private void getMessageDetail() {
        // The stored LOGIN_COOKIE value is sent as key, or an empty string when none is stored.
        String key = SharedPreStringGet("LOGIN_COOKIE", "");
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("senduid", String.valueOf(messageInfo.getSenduid()));
        map.put("recuid", String.valueOf(messageInfo.getRecuid()));
        GetBuilder getBuilder = okDroid.get().url(HttpUrl.GETMESSAGE).tag(this);
        getBuilder.params(map).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Log.i(TAG, statusCode + "  onSuccess: " + response.toString());
                    // Only the success code leads to saveData. Any other code is dropped without a
                    // message to the user.
                    if (Integer.parseInt(response.get("errCode").toString()) == HttpReturnValueUtils.ERRCODE_SUCCESS) {
                        saveData(response.get("data").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int statusCode, String errMsg) {
                Log.i(TAG, statusCode + "  onFailed: " + errMsg);
                showToast(errMsg);
            }
        });
    }

    /**
     * Appends to detailMessageList without clearing it first. getMessageDetail is its only caller.
     */
    private void saveData(String responseData) {
        try {
            JSONArray jsonArray = new JSONArray(responseData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DetailMessageInfo detailMessageInfo = new DetailMessageInfo();
                // Each field goes through get(...).toString(), so a JSON null is stored as the
                // text null, which convert checks for.
                detailMessageInfo.setRecname(jsonObject.get("recname").toString());
                detailMessageInfo.setRecavatar(jsonObject.get("recavatar").toString());
                detailMessageInfo.setSendName(jsonObject.get("sendname").toString());
                detailMessageInfo.setSendavatar(jsonObject.get("sendavatar").toString());
                detailMessageInfo.setMessage(jsonObject.get("message").toString());
                detailMessageInfo.setToppic(jsonObject.get("toppic").toString());
                detailMessageInfo.setLink(jsonObject.get("link").toString());
                detailMessageInfo.setDateline(jsonObject.get("dateline").toString());
                detailMessageInfo.setReadStatus(jsonObject.get("readStatus").toString());
                detailMessageInfo.setType(jsonObject.get("type").toString());
                // Integer.decode also reads 0x and # as hex, so 0x10 gives 16. A non-numeric id
                // throws NumberFormatException, which the JSONException catch does not handle.
                detailMessageInfo.setSenduid(Integer.decode(jsonObject.get("senduid").toString()));
                detailMessageInfo.setId(Integer.decode(jsonObject.get("id").toString()));
                detailMessageInfo.setRecuid(Integer.decode(jsonObject.get("recuid").toString()));
                detailMessageList.add(detailMessageInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (detailMessageList.size() - 1 >= 0) {
            detailMessageRecyclerView.smoothScrollToPosition(detailMessageList.size() - 1);
        }
        // Joins ids with bare commas: ids 3, 7 and 9 give 3,7,9, and an empty list gives an empty
        // string.
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < detailMessageList.size(); i++) {
            String id;
            if (i == 0) {
                id = String.valueOf(detailMessageList.get(i).getId());
            } else {
                id = ("," + String.valueOf(detailMessageList.get(i).getId()));
            }
            str.append(id);
        }
        // Type 2 reports every loaded message as read. Unlike type 1, it shows no toast.
        sendRead(str.toString(), "2");
        detailMessageListAdapter.notifyDataSetChanged();
    }


    private void sendRead(String stringId, final String type) {
        String key = SharedPreStringGet("LOGIN_COOKIE", "");
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("type", type);
        map.put("id", stringId);
        PostBuilder postBuilder = okDroid.post().url(HttpUrl.EDITMESSAGESTATUS).tag(this);
        postBuilder.params(map).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // Only the user's delete requests, type 1, show the server's message.
                    if (type.equals("1")) {
                        showToast(response.get("msg").toString());
                    }
                    if (Integer.parseInt(response.get("errCode").toString()) == HttpReturnValueUtils.ERRCODE_SUCCESS) {
                        // Row removal depends on deleteList rather than on type, and it runs only
                        // after the success code.
                        if (deleteList.size() > 0) {
                            // walk backwards so removals don't shift the remaining indices
                            for (int i = detailMessageList.size() - 1; i >= 0; i--) {
                                for (int j = 0; j < deleteList.size(); j++) {
                                    if ((deleteList.get(j)).equals(String.valueOf(detailMessageList.get(i).getId()))) {
                                        detailMessageList.remove(i);
                                        // One match is enough to remove a row, so the scan of
                                        // deleteList stops here for this row.
                                        break;
                                    }
                                }
                            }
                            // Clears the selection once the rows are gone, so the next delete
                            // starts empty.
                            deleteList.clear();
                            detailMessageListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int statusCode, String errMsg) {
                Log.i(TAG, statusCode + "  onFailed: " + errMsg);
                showToast(errMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back itself and returns true, so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
