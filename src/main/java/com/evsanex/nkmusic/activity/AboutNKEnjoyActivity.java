/*
 * Shows the app's about screen: the installed version, an e-mail address that can be copied, links
 * to the vendor site and privacy page, and an update check. initView wires every clickable row to
 * onClick and then calls upVersion, which sends the current version to the server. Its reply fills
 * the update label and may store a download address in url. onClick reads that field later, so the
 * update row does nothing until a successful reply has arrived.
 */
package com.evsanex.nkmusic.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.builder.GetBuilder;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityAboutNkenjoyBinding;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.CheckLanguage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutNKEnjoyActivity extends BaseActivity implements View.OnClickListener {
    private MyApplication myApplication;
    private OkDroid okDroid;
    private ActivityAboutNkenjoyBinding abouttBinding;
    /**
     * Download address from the update check. It stays null unless the server replied with the
     * success code, and the update row ignores taps while it is null or empty.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abouttBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_nkenjoy);
        initView();
    }

    private void initView(){
        myApplication = MyApplication.getInstance();
        // Takes the HTTP client held by MyApplication. upVersion builds its request from it, so
        // this must be assigned before that call below.
        okDroid = myApplication.okDroid;
        // getVersion returns null on failure, and in that case the label reads "NKMusic null".
        abouttBinding.versionNumber.setText("NKMusic "+getVersion());
        abouttBinding.aboutTitle.tvTitle.setText(getString(R.string.about_nkmusic));
        ImmersionBar.setTitleBar(this, abouttBinding.aboutTitle.clTitleBg);
        // The shared title bar's delete button is hidden on this screen.
        abouttBinding.aboutTitle.flActivityDelete.setVisibility(View.GONE);
        abouttBinding.aboutTitle.flActivityBack.setOnClickListener(this);
        abouttBinding.clVersionUpdate.setOnClickListener(this);
        abouttBinding.clEMail.setOnClickListener(this);
        abouttBinding.clWebsite.setOnClickListener(this);
        abouttBinding.tvPrivacy.setOnClickListener(this);
        upVersion();
    }

    /**
     * Returns the installed versionName with a V in front, so 2.1.0 becomes V2.1.0. Any lookup
     * failure is printed and null is returned.
     */
    public String getVersion() {
        String result = null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            result ="V"+version;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return result;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_e_mail:
            {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // Puts the displayed e-mail text on the clipboard as a plain-text clip with no
                // label.
                ClipData clipData = ClipData.newPlainText(null, abouttBinding.tvEvsanexEMail.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    item.getText();
                }
            }
                break;

            case R.id.cl_version_update:
                // url is filled only by a success reply in upVersion, so before that reply, or
                // after a 1002 reply, a tap here does nothing.
                if (url != null&&!url.isEmpty()){
                  Intent  mIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(mIntent);
                    pushRight();
                }
                break;
            case R.id.cl_website:
                startActivity( new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.vendor.example")));
                pushRight();
                break;
            case R.id.fl_activity_back:
                finish();
                pushLeft();
                break;
            case  R.id.tv_privacy:
                Intent intent = new Intent(this, LinkWebsiteActivity.class);
                String uri;
                // The English locale gets the global privacy page and any other language gets the
                // default page; the choice is passed under the extra key uri.
                if (CheckLanguage.askLanguageCheck(this).equals("en")) {
                    uri = "http://global.vendor.example/apps_privacy.php";
                }else {
                    uri = "http://www.vendor.example/apps_privacy.php";
                }
                intent.putExtra("uri", uri);
                startActivity(intent);
                break;
        }

    }

    /**
     * 检测是否需要更新APP
     */
    private void upVersion() {
        String version = getVersion();
        Map<String, String> map = new HashMap<>();
        // Sent as the version query parameter in the same V-prefixed form shown on screen, or null
        // if the lookup failed.
        map.put("version", version );
        GetBuilder getBuilder = okDroid.get().url(HttpUrl.GETVERSION).tag(this);
        getBuilder.params(map).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Log.i(TAG, statusCode + "  onSuccess: " + response.toString());
                    // The success code shows the server message and keeps the download address;
                    // 1002 shows the message but leaves url untouched; any other code changes
                    // nothing.
                    if (Integer.parseInt(response.get("errCode").toString()) == HttpReturnValueUtils.ERRCODE_SUCCESS){
                        abouttBinding.tvVersionUpdate.setText(response.get("msg").toString());
                        url = response.get("url").toString();
                    }else if (Integer.parseInt(response.get("errCode").toString()) == 1002){
                        abouttBinding.tvVersionUpdate.setText(response.get("msg").toString());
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
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            pushLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
