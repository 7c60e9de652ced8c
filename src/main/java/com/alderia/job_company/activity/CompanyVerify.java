/*
 * Runs the company verification form: the user enters a company name, a legal person's name and,
 * unless they logged in by phone, a phone number, and attaches images for a business license, an
 * identity document and a logo. Each image button records which slot is being filled in type and
 * opens a camera-or-album popup. onActivityResult then decodes the returned picture, saves it
 * through ToolFunction under "company", stores the saved path in imagePaths keyed by that slot and
 * previews it. Submit validates the inputs, orders the paths with ToolFunction.hashSort and calls
 * HttpTask.CompanyVerify on a worker thread, whose outcome arrives as a status code in handler.
 */
package com.alderia.job_company.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytetor.utils.ZyjUts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alderia.job_company.R;

import http.HttpTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import model.User;

import util.PreferencesUtil;
import util.ToolFunction;

import view.RoundCornerImageView;
import view.WzhWaitDialog;

public class CompanyVerify extends BaseActivity implements
        android.view.View.OnClickListener {
    private TextView company_verify_name, company_verify_pass;
    private LinearLayout phone,pass;
    private EditText company_verify_phone, company_verify_company_name,
            company_verify_legal_name;
    private RoundCornerImageView company_verify_img_busing_license,
            company_verify_img_indentify, company_verify_img_logo;
    private Button company_verify_btn_busing_license,
            company_verify_btn_indentify, company_verify_btn_logo,
            company_verify_btn_submit;
    private WzhWaitDialog dialog;
    private User user;
    private ArrayList<String> paths;
    /**
     * Paths produced from imagePaths by ToolFunction.hashSort at submit; the worker thread reads
     * this field, so it is set before that thread starts.
     */
    private ArrayList<String> tempPaths;
    private String token;
    /**
     * Values captured at submit and read by the worker thread; varPhone also persists between
     * submits and is set to null when the number is rejected locally or by the server (code 1002),
     * which makes the next submit read it again from the input field.
     */
    private String company_name, true_name, varPhone;
    private TextView photograph, albums;
    private LinearLayout cancel;
    /**
     * Request codes for startActivityForResult: PHOTOZOOM for an album pick and PHOTOTAKE for a
     * camera capture, the two codes onActivityResult acts on.
     */
    public final static int PHOTOZOOM = 100; // 相册
    public final static int PHOTOTAKE = 200; // 拍照
    public final static int IMAGE_COMPLETE = 300; // 结果
    public final static int CROPREQCODE = 400; // 结果
    /**
     * Directory and file name the camera writes to; photoSaveName is replaced with the current
     * time in milliseconds before each capture, and onActivityResult joins the two to find the
     * photo.
     */
    private String photoSavePath; // 保存图片路径
    private String photoSaveName; // 图片名
    private PopupWindow popWindow;
    /**
     * Raw map from slot number (boxed Integer 1, 2 or 3) to saved image path; choosing a new image
     * for the same slot replaces its entry, so it holds at most three paths.
     */
    private HashMap imagePaths;
    /**
     * Slot the next picked image belongs to: 0 until an image button is pressed, then 1 for the
     * business license, 2 for the identity document and 3 for the logo. A result arriving while it
     * is still 0 is decoded but not stored.
     */
    private int type = 0 ;
    private String path;
    /**
     * Last decoded camera (bitmapp) and album (bitmapc) images, kept in fields so onDestroy can
     * recycle them.
     */
    private Bitmap bitmapp,bitmapc;
    public CompanyVerify() {
        super(R.layout.activity_company_verify, true);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        imagePaths = new HashMap();
        dialog = new WzhWaitDialog(this);
        /**
         * 创建拍照图片的保存路径
         */
        File saveDir = new File(Environment.getExternalStorageDirectory(),
                "ClipVerifyPhoto/cache");
        // The cache directory has to exist before the camera is asked to write a file into it.
        if (!saveDir.exists())
            saveDir.mkdirs();
        // Same directory as saveDir, built as a string with a trailing slash so a file name can be
        // appended directly.
        photoSavePath = Environment.getExternalStorageDirectory()
                + "/ClipVerifyPhoto/cache/";
        photoSaveName = System.currentTimeMillis() + ".png";
        company_verify_name = (TextView) findViewById(R.id.company_verify_name);
        phone = (LinearLayout) findViewById(R.id.phone);
        company_verify_phone = (EditText) findViewById(R.id.company_verify_phone);
        company_verify_company_name = (EditText) findViewById(R.id.company_verify_company_name);
        company_verify_legal_name = (EditText) findViewById(R.id.company_verify_legal_name);
        company_verify_img_busing_license = (RoundCornerImageView) findViewById(R.id.company_verify_img_busing_license);
        company_verify_img_indentify = (RoundCornerImageView) findViewById(R.id.company_verify_img_indentify);
        company_verify_img_logo = (RoundCornerImageView) findViewById(R.id.company_verify_img_logo);
        company_verify_btn_busing_license = (Button) findViewById(R.id.company_verify_btn_busing_license);
        company_verify_btn_indentify = (Button) findViewById(R.id.company_verify_btn_indentify);
        company_verify_btn_logo = (Button) findViewById(R.id.company_verify_btn_logo);
        company_verify_btn_submit = (Button) findViewById(R.id.company_verify_btn_submit);
        company_verify_btn_busing_license.setOnClickListener(this);
        company_verify_btn_indentify.setOnClickListener(this);
        company_verify_btn_logo.setOnClickListener(this);
        company_verify_btn_submit.setOnClickListener(this);
        pass = (LinearLayout) findViewById(R.id.pass);
        company_verify_pass = (TextView) findViewById(R.id.company_verify_pass);
        company_verify_pass.setOnClickListener(this);

    }

    @Override
    protected void refreshView() {
        user = getUserData();
        tv_title.setText("企业认证");
        // With login type "1" the account's phone is shown as the name and taken as varPhone, and
        // the change-password row is revealed; any other login type shows the nickname and reveals
        // the phone input row instead.
        if ("1".equals(user.getLoginType())) {
            company_verify_name.setText(user.getPhone());
            varPhone = user.getPhone();
            pass.setVisibility(View.VISIBLE);
        } else {
            company_verify_name.setText(user.getNickname());
            phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the three popup actions; showPopupWindow calls this once, when the popup view is first
     * inflated. Each action dismisses the popup first, so the chosen screen opens over the form.
     */
    public void initPop(View parent) {
        photograph = (TextView) parent.findViewById(R.id.photograph);
        albums = (TextView) parent.findViewById(R.id.albums);
        cancel = (LinearLayout) parent.findViewById(R.id.cancel);

        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // A fresh name per capture keeps an earlier photo from being overwritten, and it
                // must be set before the URI below, because onActivityResult rebuilds the path
                // from this field.
                photoSaveName = System.currentTimeMillis() + ".png";
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(photoSavePath,
                        photoSaveName));
                openCameraIntent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT the camera writes the image to that file, which is why the
                // PHOTOTAKE branch does not read the returned Intent.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, PHOTOTAKE);
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PHOTOZOOM);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Inflates the popup only on first use and reuses it afterwards, so initPop's listeners are
     * attached once while the settings below are reapplied on every show. The background drawable
     * together with outside-touchable lets a touch outside the popup dismiss it.
     */
    private void showPopupWindow(View parent) {
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_verify_pass:
                startActivity(ChangePassWordActivity.class);
                break;
            // Whether type is set before or after the popup is shown makes no difference, because
            // the image only comes back later through onActivityResult.
            case R.id.company_verify_btn_busing_license:
                showPopupWindow(v);
                type = 1 ;
                break;
            case R.id.company_verify_btn_indentify:
                showPopupWindow(v);
                type = 2 ;
                break;
            case R.id.company_verify_btn_logo:
                type = 3 ;
                showPopupWindow(v);
                break;
            case R.id.company_verify_btn_submit:
                company_name = company_verify_company_name.getText().toString();
                true_name = company_verify_legal_name.getText().toString();
                // Without a phone login the field is read on every submit, so an edited number is sent.
                if(varPhone == null || !"1".equals(user.getLoginType())){
                    varPhone = company_verify_phone.getText().toString();
                }
                // The token is read from preferences on each submit, so the value stored at that
                // moment is sent.
                token = PreferencesUtil.getStringPreferences(CompanyVerify.this, "token");
                // The phone check comes first: a rejected number shows its own toast and clears
                // varPhone without the other fields being checked.
                if(ZyjUts.isPhone(varPhone)){
                    // Both names must be non-empty and at least one image must be attached; the
                    // three slots are not each required.
                    if (!TextUtils.isEmpty(company_name)&&!TextUtils.isEmpty(true_name)&&imagePaths!=null&&imagePaths.size()!=0) {
                        tempPaths=(ArrayList)ToolFunction.hashSort(imagePaths);
                        Log.i("hash","list"+tempPaths.toString());
                        // The request runs off the UI thread; the handler handed to it is the one
                        // defined below.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("jjjjjjjjjjjjjj",imagePaths.toString());
                                Log.i("object", user.getId() + " " + company_name + " " + tempPaths + " " + true_name + " " + varPhone);
                                HttpTask.CompanyVerify(getApplicationContext(), handler, false, token, user.getId(), company_name, tempPaths, true_name, varPhone);
                            }
                        }).start();
                        // The wait dialog is shown right after the thread starts and is dismissed
                        // in handleMessage whatever the status code.
                        dialog.showDialog();
                    } else {
                        CompanyVerify.this.showToast("请把数据填写完整！");
                    }
                }else{
                    CompanyVerify.this.showToast("请输入正确的电话号码！");
                    varPhone = null;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Handles the submit result. The "company" directory on external storage, which holds the
     * picked images, is emptied on success only, so a retry after an error still has them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            File saveDir = new File(Environment.getExternalStorageDirectory(),
                    "company");
            if (msg.what == 200) {
                ToolFunction.deleteAllFiles(saveDir);
            }
            dialog.disMiss();
            // Codes: 200 success closes the screen, 1001 invalid input, 1002 phone already
            // registered (varPhone is cleared so the next submit re-reads the field), 1007 already
            // under review, 1008 already verified, -1111 network error; any other code only
            // dismisses the dialog.
            switch (msg.what) {
                case 200:
                    CompanyVerify.this.showToast("添加验证成功");
                    finish();
                    break;
                case 1001:
                    CompanyVerify.this.showToast("您的输入有误，请重新输入");
                    break;
                case 1002:// 电话号码已经存在
                    CompanyVerify.this.showToast("你的电话号码已经注册了，请用电话号码登录！");
                    varPhone = null;
                    break;
                case 1007:
                    CompanyVerify.this.showToast("您的信息已在审核中");
                    break;
                case 1008:
                    CompanyVerify.this.showToast("您的信息已经验证过了");
                    break;
                case -1111:
                    CompanyVerify.this.showToast("网络错误，请稍后重试！");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the content URI in data is resolved to a file path through the MediaStore
        // DATA column, then decoded with ZyjUts.getImage using 200 for both size arguments.
        if (resultCode == RESULT_OK && requestCode == PHOTOZOOM) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            this.getContentResolver();
            String[] proj = { MediaStore.Images.Media.DATA };
            // managedQuery leaves the cursor's lifecycle to this activity.
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            Log.i("cursor","" + cursor +uri);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row holds the file path of the picked image.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            bitmapc = ZyjUts.getImage(path, 200.0f, 200.0f);
            // A null decode shows a retry toast and leaves imagePaths unchanged; otherwise the
            // bitmap is saved under "company" and the saved path, not the album path, is stored
            // and previewed, so the upload uses the saved copy.
            if (bitmapc != null) {
                if(type == 1){
                    String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapc,"company");
                    imagePaths.put(type, finalPath);
                    ImageLoader.getInstance().displayImage(
                            "file://" + finalPath,
                            company_verify_img_busing_license);
                }else if(type == 2){
                    String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapc,"company");
                    imagePaths.put(type, finalPath);
                    ImageLoader.getInstance().displayImage("file://" + finalPath,company_verify_img_indentify);
                }else if(type == 3){
                    String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapc,"company");
                    imagePaths.put(type, finalPath);
                    ImageLoader.getInstance().displayImage("file://" + finalPath,company_verify_img_logo);
                }
            }else{
                CompanyVerify.this.showToast("选择图片失败，请重新选择！");
            }
        }
        // Camera result: the photo is read back from photoSavePath plus photoSaveName, the file
        // named in the capture intent, and then goes through the same save, store and preview
        // steps as an album pick.
        if (resultCode == RESULT_OK && requestCode == PHOTOTAKE) {
            {
                path = photoSavePath + photoSaveName;
                bitmapp = ZyjUts.getImage(path, 200.0f, 200.0f);
                this.getContentResolver();
                Uri imageUri = Uri.fromFile(new File(path));
                Log.i("imageUri",imageUri.toString());
                if (bitmapp != null) {
                    if(type == 1){
                        String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapp,"company");
                        imagePaths.put(type, finalPath);
                        ImageLoader.getInstance().displayImage("file://" + finalPath,company_verify_img_busing_license);
                    }else if(type == 2){
                        String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapp,"company");
                        imagePaths.put(type, finalPath);
                        ImageLoader.getInstance().displayImage("file://" + finalPath,   company_verify_img_indentify);
                    }else if(type == 3){
                        String finalPath = ToolFunction.saveImageToGallery(mContext,bitmapp,"company");
                        imagePaths.put(type, finalPath);
                        ImageLoader.getInstance().displayImage("file://" + finalPath, company_verify_img_logo);
                    }
                }else{
                    CompanyVerify.this.showToast("选择图片失败，请重新选择！");
                }
            }
        }
        Log.i("hash",imagePaths.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last bitmap from each source is held here; recycling it frees its pixel memory
        // when the screen closes.
        if (bitmapc != null && !bitmapc.isRecycled())
        { bitmapc.recycle();
            bitmapc = null; }
        if (bitmapp != null && !bitmapp.isRecycled())
        { bitmapp.recycle();
            bitmapp = null; }
        System.gc();
    }
}
