/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname and signature,
 * change the password, or log out. The screen's text and avatar are filled only by MessageDeal,
 * which reloads them from shared preferences whenever an "UPDATA_USERINFO" EventBus message
 * arrives, and it receives messages only between the register in onCreate and the unregister in
 * onDestroy. An avatar change runs in order: the popup from ChangeHeadView, then the camera or
 * gallery, then startPhotoZoom's crop screen writing to imagePath, then the upLoading Runnable
 * sending that file. photoUri and imagePath carry state between onClick, startPhotoZoom and
 * onActivityResult, and are saved across recreation. Nickname and signature edits happen in
 * EditUserInfoActivity, which reports back through the same event.
 */
package com.evsanex.nkmusic.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityEditPersonageDataBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.model.GetUserInfo;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.evsanex.nkmusic.utils.GetImageInfo;
import com.zennevo.popwindow.PopItemAction;
import com.zennevo.popwindow.PopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EditPersonageDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate; every view is reached through this binding.
     */
    ActivityEditPersonageDataBinding editBinding;
    /**
     * Reused by each navigation case in onClick.
     */
    private Intent intent;
    /**
     * Replaced each time ChangeHeadView runs; the three popup button cases in onClick dismiss
     * whichever popup is current.
     */
    private PopWindow popWindow;
    private Button takePhoto, selectPhoto, calcelPhoto;
    private MyApplication myApplication;
    private OkDroid okDroid;
    private String cropImageName; // timestamp used as the cropped image file name
    /**
     * Where the camera writes its photo: set in the take-photo case, read in the TAKE_PHOTO
     * result, and kept in the instance state.
     */
    private Uri photoUri;
    /**
     * 100 and 200 go to EditUserInfoActivity as its "flags" extra and request code, and it
     * compares them against its own constants of the same values; 1 to 3 are request codes for
     * camera, gallery and crop.
     */
    private static final int CHANG_USER_NICKNAME = 100, CHANG_USER_SIGNATURE = 200, TAKE_PHOTO = 1, PICK_PHOTO = 2, REQUEST_PHOTOCROP = 3;
    private String imagePath; // path of the cropped image on external storage

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_personage_data);
        // The camera or crop screen may outlive this activity; their files come back from here.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            imagePath = savedInstanceState.getString("imagePath");
        }
        // Must come before GetUserInfo.getUserInfo so that an update event posted in reply is not
        // missed by this subscriber.
        EventBus.getDefault().register(this);
        initView();
        setListener();
    }

    private void initView() {
        myApplication = MyApplication.getInstance();
        okDroid = myApplication.okDroid;
        ImmersionBar.setTitleBar(this, editBinding.editPersonTitle.clTitleBg);
        editBinding.editPersonTitle.tvTitle.setText(getString(R.string.edit_personal_data));
        editBinding.editPersonTitle.flActivityDelete.setVisibility(View.GONE);
        GetUserInfo.getUserInfo(this);
    }

    /**
     * MAIN mode delivers on the UI thread, so the view updates below are allowed even when the
     * event is posted from the upload callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        // Any other message is ignored; missing preferences fall back to the given defaults.
        switch (messageEvent.getMessage()) {
            case "UPDATA_USERINFO":
                editBinding.tvNickname.setText(SharedPreStringGet("USER_NAME", ""));
                editBinding.tvSignatureTo.setText(SharedPreStringGet("USER_SIGNATURE", ""));
                // The default avatar shows while loading and replaces the image if loading fails.
                Glide.with(this)
                        .load(SharedPreStringGet("USER_AVATAR", ""))
                        .error(R.mipmap.touxiang_default)
                        .placeholder(R.mipmap.touxiang_default)
                        .dontAnimate()
                        .dontTransform()
                        .into(editBinding.ivHeadImage);
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated while the camera or crop screen is
        // open.
        outState.putParcelable("photoUri", photoUri);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        editBinding.editPersonTitle.flActivityBack.setOnClickListener(this);
        editBinding.clReplaycePicture.setOnClickListener(this);
        editBinding.clNickname.setOnClickListener(this);
        editBinding.clSignatureTo.setOnClickListener(this);
        editBinding.clPassword.setOnClickListener(this);
        editBinding.tvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles both the layout's rows and the popup's buttons, which ChangeHeadView wires to
        // this same listener.
        switch (view.getId()) {
            case R.id.fl_activity_back:
                finish();
                pushLeft();
                break;
            case R.id.id_btn_select:
                // Gallery picker; the chosen image's Uri comes back in data for the PICK_PHOTO
                // case.
                Intent intent_select = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_select, PICK_PHOTO);
                popWindow.dismiss();
                break;
            case R.id.id_btn_take_photo:
                Intent intent_take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = GetImageInfo.createImgFile(this);

                // From Android 7.0 on, a file:// Uri cannot be handed to another app, so go through the media ContentProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }

                // the camera writes the photo to photoUri
                intent_take.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent_take, TAKE_PHOTO);
                popWindow.dismiss();
                break;
            case R.id.id_btn_cancel:
                popWindow.dismiss();
                break;
            case R.id.cl_nickname:
                intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("flags", CHANG_USER_NICKNAME);
                intent.putExtra("USER_NAME", editBinding.tvNickname.getText().toString());
                // No result case exists for this code; the new value shows up through the
                // "UPDATA_USERINFO" event that EditUserInfoActivity posts after a successful save.
                startActivityForResult(intent, CHANG_USER_NICKNAME);
                pushRight();
                break;
            case R.id.cl_replayce_picture:
                ChangeHeadView();
                break;
            case R.id.cl_signature_to:
                intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("flags", CHANG_USER_SIGNATURE);
                intent.putExtra("USER_SIGNATURE", editBinding.tvSignatureTo.getText().toString());
                startActivityForResult(intent, CHANG_USER_SIGNATURE);
                pushRight();
                break;
            case R.id.cl_password:
                intent = new Intent(this, ModificationPsActivity.class);
                startActivity(intent);
                pushRight();
                break;
            case R.id.tv_logout:
                // Clearing the stored cookie means later requests send an empty "key"; the login
                // screen opens and this one closes.
                SharedPreStringSave("LOGIN_COOKIE", "");
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                pushRight();
                break;
        }
    }

    /**
     * Builds a fresh popup each time, wiring its three buttons back to onClick, where the camera,
     * gallery and cancel cases handle them.
     */
    private void ChangeHeadView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.edit_change_user_head_image, null);
        takePhoto = contentView.findViewById(R.id.id_btn_take_photo);
        selectPhoto = contentView.findViewById(R.id.id_btn_select);
        calcelPhoto = contentView.findViewById(R.id.id_btn_cancel);

        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        calcelPhoto.setOnClickListener(this);

        popWindow = new PopWindow.Builder(this)
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction(""))
                .setView(contentView)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "" + requestCode + "  onActivityResult: " + resultCode + "  ");
        // Results for request codes 100 and 200 match no case and are ignored here.
        switch (requestCode) {
            case TAKE_PHOTO:
                // Nothing arrives in data here; the captured image is only reachable through the
                // stored photoUri. A cancelled camera leaves no photo, and its empty media entry goes.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(photoUri);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    getContentResolver().delete(photoUri, null, null);
                }
                break;

            case PICK_PHOTO:
                // Backing out of the gallery gives null data or a null Uri, and then no crop
                // starts.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }

                break;

            // The crop writes its file to imagePath, which startPhotoZoom set (or onCreate
            // restored), so data only gates the step and its contents are not read.
            case REQUEST_PHOTOCROP:
                Log.i(TAG, "onActivityResult: " + data);
                if (data != null) {
                    Glide.with(this).load(imagePath).error(R.mipmap.touxiang_default).placeholder(R.mipmap.touxiang_default).dontAnimate().dontTransform().into(editBinding.ivHeadImage);
                    // Uploads on a background thread; the preview above is shown before the server
                    // answers.
                    new Thread(upLoading).start();
                }
                break;
        }
    }

    // opens the system crop screen for the given image
    private void startPhotoZoom(Uri uri) {
        try {
            // A 14-digit second-resolution stamp, so two crops in the same second reuse one file
            // name.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            cropImageName = sDateFormat.format(new Date());
            // The crop app writes to cropImageUri, while the preview and upload read imagePath, so
            // both are built from the same cropImageName under NKMusic/cache/.
            final String IMAGE_FILE_LOCATION = "file:///sdcard///NKMusic/cache/";//temp file
            Uri cropImageUri = Uri.parse(IMAGE_FILE_LOCATION + cropImageName + ".JPEG");
            imagePath = Environment.getExternalStorageDirectory() + "/NKMusic/cache/" + cropImageName + ".JPEG";
            // Implicit intent; if no app handles it, startActivityForResult throws
            // ActivityNotFoundException, which the catch below only prints, so nothing further
            // happens.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // crop aspect ratio
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // output size
            intent.putExtra("outputX", DensityUtil.dip2px(this, 162f));
            intent.putExtra("outputY", DensityUtil.dip2px(this, 162f));

            intent.putExtra("scale", true);
            // write the result to cropImageUri instead of returning a Bitmap
            intent.putExtra("return-data", false);
            // Enum toString gives "JPEG", the name the crop app receives as its output format.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
            Log.i(TAG, "startPhotoZoom: " + cropImageUri);
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, REQUEST_PHOTOCROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads imagePath when run, so it uploads the file of the most recent crop.
     */
    Runnable upLoading = new Runnable() {
        @Override
        public void run() {
            File file = new File(imagePath);
            // The login cookie goes as the "key" parameter, the same way EditUserInfoActivity
            // sends it.
            String key = SharedPreStringGet("LOGIN_COOKIE", "");
            Map<String, String> params = new HashMap<>();
            params.put("key", key);
            // Multipart upload to the same EDITUSERINFO URL the text edits use, with the image
            // under field "file".
            okDroid.upload()
                    .url(HttpUrl.EDITUSERINFO)
                    .tag(this)
                    .params(params)
                    .addFile("file", file)
                    .enqueue(new JsonResHandler() {
                        @Override
                        public void onProgress(long progress, long total) {
                            Log.d(TAG, "\u5f53\u524d\u8fdb\u5ea6-->" + progress + ",\u603b\u5927\u5c0f-->" + total);
                        }

                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            Log.i(TAG, "onSuccess: " + response.toString());
                            // Requests the profile again so the stored avatar, and through it the
                            // screen, reflects the server.
                            GetUserInfo.getUserInfo(EditPersonageDataActivity.this);
                        }

                        @Override
                        public void onFailed(int statusCode, String errMsg) {
                            Log.i(TAG, "onFailed: " + errMsg);
                            // Not saved: say so, and show the stored avatar again.
                            showToast(errMsg);
                            // MessageDeal then reloads the stored avatar on the main thread,
                            // replacing the local preview set after cropping.
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessage("UPDATA_USERINFO");
                            EventBus.getDefault().post(messageEvent);
                        }
                    });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the left transition and is consumed; any other key
        // gets the default handling.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
