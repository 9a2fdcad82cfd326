/*
 * Shows the user's message list from the server and lets them open or delete each message.
 * onCreate inflates the layout, initView collects the views and the shared OkDroid client, and
 * setListener sets the title and sends a GET request with the key stored under "LOGIN_COOKIE". The
 * response is handed to saveMessage, which appends parsed MessageInfo objects to messageList and
 * refreshes messageListAdapter, the adapter that initAdapter binds to the RecyclerView. Tapping a
 * row opens DetailMessageActivity. Long-pressing a row opens a confirmation dialog whose confirm
 * button posts a delete request and, on success, removes that row from the same list.
 */
package com.evsanex.nkmusic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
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

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout IVback;
    private TextView TVtitle;
    private MyApplication myApplication;
    private OkDroid okDroid;
    private RecyclerView messageRecyclerView;
    /**
     * Single list instance shared by the adapter, saveMessage and the delete callback. It is only
     * mutated in place, so the adapter always reads the current contents after
     * notifyDataSetChanged.
     */
    private List<MessageInfo> messageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        setListener();
        initAdapter();
    }

    /**
     * Assigned in initAdapter; saveMessage and the delete callback call notifyDataSetChanged on
     * it.
     */
    private MultiItemCommonAdapter messageListAdapter;
    /**
     * Every row uses the single layout message_list_item, because getItemViewType always returns
     * 0. convert fills a row from messageList at the bound position rather than from the passed
     * object.
     */
    private void initAdapter() {
        //Item的点击事件
        messageListAdapter = new MultiItemCommonAdapter(MessageActivity.this, messageList,
                new MultiItemTypeSupport() {
                    @Override
                    public int getLayoutId(int itemType) {
                        return R.layout.message_list_item;
                    }

                    @Override
                    public int getItemViewType(int position, Object o) {
                        return 0;
                    }

                }) {
            @Override
            public void convert(final ViewHolder holder, final Object o, final int position) {
                final LinearLayout messageListItem = holder
                        .getView(R.id.message_list_item);
                ViewGroup.LayoutParams layoutParams = messageListItem.getLayoutParams();
                messageListItem.setLayoutParams(layoutParams);
                final MessageInfo messageInfo = messageList.get(position);
                // A positive count shows the badge with the number, e.g. 3 shows "3". A count of
                // exactly 0 hides it.
                if (messageInfo.getUnread()>0){
                    holder.setText(R.id.unread_message_number,String.valueOf(messageInfo.getUnread()));
                    holder.getView(R.id.unread_message_number).setVisibility(View.VISIBLE);
                }else if (messageInfo.getUnread()==0){
                    holder.getView(R.id.unread_message_number).setVisibility(View.GONE);
                }
                holder.setText(R.id.message_uid,String.valueOf(messageInfo.getSendName()));
                holder.setText(R.id.message_details,messageInfo.getMessage());
                holder.setText(R.id.message_time,messageInfo.getDateline());
                // Loads the sender's avatar, using the xiaoxi_xitong icon both while loading and
                // when the load fails.
                Glide.with(MessageActivity.this).load(messageInfo.getSendavatar())
                        .error(R.mipmap.xiaoxi_xitong)
                        .placeholder(R.mipmap.xiaoxi_xitong)
                        .dontAnimate().dontTransform()
                        .into(((ImageView) holder.getView(R.id.iv_message_image)));

                // Returning true consumes the long press, so the row's click listener does not
                // also fire and open the detail screen.
                messageListItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position passed here is the one captured when this row was bound;
                        // the delete callback removes that index.
                        showCustomDialog(messageInfo.getRecuid(),messageInfo.getSenduid(),position);
                        return true;
                    }
                });
                // Hides the divider only on the last row. For a list of 4, position 3 gives 3+1 ==
                // 4, so the line is hidden there and shown on rows 0 to 2.
                if (position+1 == messageList.size()){
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }
                messageListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MessageActivity.this,DetailMessageActivity.class);
                        // The whole MessageInfo travels as an extra under the "messageInfo" key,
                        // so DetailMessageActivity reads it back with that key.
                        intent.putExtra("messageInfo",messageInfo);
                        startActivity(intent);
                        holder.getView(R.id.unread_message_number).setVisibility(View.GONE);
                        // Clearing the unread count on the model, not just hiding the view, keeps
                        // the badge hidden when this row is rebound later.
                        messageInfo.setUnread(0);
                        pushRight();
                    }
                });
            }
        };
        // A one-column vertical grid makes the RecyclerView behave as a plain vertical list.
        ConstonGridLayoutManager mgr = new ConstonGridLayoutManager
                (MessageActivity.this, 1, ConstonGridLayoutManager.VERTICAL, false);
        messageRecyclerView.setLayoutManager(mgr);
        messageRecyclerView.setAdapter(messageListAdapter);
        messageListAdapter.notifyDataSetChanged();
    }

    /**
     * recuid and senduid identify the conversation to delete on the server. postion is the adapter
     * index removed locally after a successful response.
     */
    private void showCustomDialog(final int recuid, final int senduid, final int postion) {
        // The key is read once when the dialog is built, and this value is what the delete request
        // sends.
        final String key = SharedPreStringGet("LOGIN_COOKIE","");
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        dialog.setContentView(view);
        // Tapping outside closes the dialog the same way cancel does, without sending anything.
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick:删除 ");
                final Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("senduid",String.valueOf(senduid));
                map.put("recuid",String.valueOf(recuid));
                // The request carries key, senduid and recuid as POST parameters to
                // HttpUrl.DELMESSAGE.
                okDroid.post().url(HttpUrl.DELMESSAGE).tag(this).params(map).enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode,JSONObject response) {
                        try {
                            // errCode is read as a string and parsed to an int. Only a value equal
                            // to HttpReturnValueUtils.ERRCODE_SUCCESS removes the row; any other
                            // code leaves the list unchanged.
                            if (Integer.parseInt(response.get("errCode").toString())==HttpReturnValueUtils.ERRCODE_SUCCESS){
                                Log.i(TAG, "onSuccess: 删除获取验证码成功了  ");
                                messageList.remove(postion);
                                messageListAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailed(int statusCode,String errMsg) {
                        Log.i(TAG, statusCode+"  onFailed: "+errMsg);
                        showToast(errMsg);
                    }
                });
                // The dialog closes as soon as the request is queued, without waiting for the
                // server's answer.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * okDroid comes from the application singleton, so requests here share the app-wide client.
     * The title bar's delete button is hidden because this screen does not use it.
     */
    private void initView() {
        myApplication = MyApplication.getInstance();
        okDroid=myApplication.okDroid;
        ImmersionBar.setTitleBar(this, findViewById(R.id.cl_title_bg));
        IVback = findViewById(R.id.fl_activity_back);
        findViewById(R.id.fl_activity_delete).setVisibility(View.GONE);
        TVtitle = findViewById(R.id.tv_title);
        messageRecyclerView=findViewById(R.id.message_recyclerview);
    }
    /**
     * Besides wiring the back button and title, this starts the message-list request. Its result
     * reaches the adapter only through saveMessage.
     */
    private void setListener() {
        IVback.setOnClickListener(this);
        TVtitle.setText(getString(R.string.message_title));
        final String key = SharedPreStringGet("LOGIN_COOKIE","");
        final Map<String,String> map=new HashMap<>();
        map.put("key",key);
        Log.i(TAG, "setListener: key loaded");
        // The list request sends only the stored key as a GET parameter to HttpUrl.GETMESSAGELIST.
        okDroid.get().url(HttpUrl.GETMESSAGELIST).tag(this).params(map).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Log.i(TAG, statusCode+"  onSuccess: "+response.toString());
                    // Only a success errCode fills the list. Any other code leaves the screen
                    // empty, with no message shown.
                    if (Integer.parseInt(response.get("errCode").toString())==HttpReturnValueUtils.ERRCODE_SUCCESS){
                        Log.i(TAG, "onSuccess: 获取验证码成功了  "+response.toString());
                        saveMessage(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailed(int statusCode, String errMsg) {
                Log.i(TAG, statusCode+"  onFailed: "+errMsg);
                showToast(errMsg);
            }
        });
    }

    /**
     * Reads "data" as text and re-parses it as a JSONArray. Each element's fields are then copied
     * into a new MessageInfo.
     */
    private void saveMessage(JSONObject response) {
        try {
            String responseData = response.get("data").toString();
            JSONArray jsonArray=new JSONArray(responseData);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setRecname(jsonObject.get("recname").toString());
                messageInfo.setRecavatar(jsonObject.get("recavatar").toString());
                messageInfo.setSendName(jsonObject.get("sendname").toString());
                messageInfo.setSendavatar(jsonObject.get("sendavatar").toString());
                messageInfo.setMessage(jsonObject.get("message").toString());
                messageInfo.setToppic(jsonObject.get("toppic").toString());
                messageInfo.setLink(jsonObject.get("link").toString());
                messageInfo.setDateline(jsonObject.get("dateline").toString());
                messageInfo.setTime(jsonObject.get("time").toString());
                // Integer.decode accepts decimal, hex and octal forms: "12" becomes 12, "0x1F"
                // becomes 31, and a leading zero as in "010" gives octal 8.
                messageInfo.setSenduid(Integer.decode(jsonObject.get("senduid").toString()));
                messageInfo.setUnread(Integer.decode(jsonObject.get("unread").toString()));
                messageInfo.setRecuid(Integer.decode(jsonObject.get("recuid").toString()));
                // Rows are appended, not replaced. Because the catch sits outside the loop, a
                // JSONException on element i keeps elements 0 to i-1 already added.
                messageList.add(messageInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This refresh runs even after a JSONException, so any rows parsed before the error are
        // still displayed.
        messageListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.fl_activity_back:
                finish();
                pushLeft();
                break;
        }
    }

    /*
       *实现按返回键时的动画
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back finishes the activity and runs pushLeft, returning true so the default back
        // handling does not run as well. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
