/*
 * Edits the signed-in user's profile. initData copies the stored UserInfo from AppData into the
 * name field, the address text and the avatar, and locks the name field for some real-name states.
 * The avatar and address are chosen in other activities. A dialog offers the camera or the
 * gallery, whose result is cropped in ClipHeaderActivity, and the address comes from
 * AddressManagerActivity; onActivityResult stores the outcome in mImgPath and the province, city
 * and area fields. saveUserInfo sends all of them as a multipart post, and editUserFinish stores
 * the returned user and either opens MainActivity or closes.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人资料
 */
@InjectLayer(R.layout.activity_geren_ziliao)
public class ChangeUserInfoActivity extends BaseFragmentActivity {

    @InjectView(click = "onClick")
    RelativeLayout re_geren;
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    Button btn_save;
    @InjectView(click = "onClick")
    CircularImage ci_touxiang;
    @InjectView
    TextView tv_address;
    @InjectView(click = "onClick")
    ContainsEmojiEditText et_xingming;
    @InjectView(click = "onClick")
    RelativeLayout rl_address_manager;
    /**
     * Rebuilt on each showDialog call and kept in a field so the button listeners can dismiss it.
     */
    Dialog dialog;

    File outFile;
    File oldOutFile;
    Uri outUri;

    /**
     * Province, city and area of the address picked on this screen; empty until one is picked.
     */
    String mProvinceId = "", mProvinceName = "";
    String mCityId = "", mCityName = "";
    String mAreaId = "", mAreaName = "";
    /**
     * Local path of the new avatar, set from the crop result or by savePic. Empty or null means
     * saveUserInfo uploads no icon.
     */
    String mImgPath = "";
    /**
     * Trimmed phone number of the stored user; while it is empty, saveUserInfo sends nothing.
     */
    String mPhone = "";
    /**
     * Comes from the "isRegister" intent extra, false by default. After a successful save it sends
     * the user on to MainActivity instead of just closing.
     */
    private boolean isRegister;

    /**
     * Request codes that onActivityResult tells apart; the address picker uses 1001.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * The camera writes to this name in the external storage root, the camera result handler reads
     * it back by the same literal, and savePic overwrites the same file.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.png";
    private String realname = "";
    /**
     * Read once, when the activity object is created.
     */
    String sd = Environment.getExternalStorageDirectory().getPath();
    private boolean isModifyIcon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        initData();
    }

    private String initAddress;
    private String initRealname;
    private String initLocation;

    private void initData() {
        isRegister = getIntent().getBooleanExtra("isRegister", false);

        // With no stored user the form stays blank and mPhone stays empty, so saving does nothing.
        UserInfo user = AppData.Init().getUserInfo();
        Log.i("JPUSH", "initData: " + user);
        if (user != null) {
            mPhone = user.getPhone().trim();
            initAddress = user.getDetailInfo();
            initRealname = user.getRealname();
            if (TextUtils.isEmpty(user.getAddress())) {
                tv_address.setText("");
            } else {
                tv_address.setText(user.getAddress());
            }
            // Missing province, city or area names become empty strings, so the concatenation
            // below never shows the text "null".
            String provinceName = TextUtils.isEmpty(user.getProvinceName()) ? "" : user.getProvinceName();
            String cityName = TextUtils.isEmpty(user.getCityName()) ? "" : user.getCityName();
            String are = TextUtils.isEmpty(user.getAreaName()) ? "" : user.getAreaName();
            et_xingming.setText(TextUtils.isEmpty(initRealname) ? "" : initRealname);

            // Example: province "A", city "A" and area "B" first give "AAB", and the equality
            // check below replaces that with "AB".
            initLocation = "全国".equals(provinceName)?"全国":provinceName + cityName + are;
            if (provinceName.equals(cityName)) {//取值是：北京北京东城区
                initLocation = cityName + are;
            }

            XGlide.init(this).display(ci_touxiang, user.getIcon(), R.drawable.face_default);
            // Appending "" turns the value into a string whatever its type. The values "2" and "3"
            // grey out and disable the name field so it cannot be edited.
            String isRealName = user.getIsrealname() + "";
            if ("2".equals(isRealName) || "3".equals(isRealName)) {
                et_xingming.setTextColor(getResources().getColor(R.color.gary_hint));
                et_xingming.setClickable(false);
                et_xingming.setEnabled(false);
            }
            // Keeps the field's Editable and moves the cursor to the end of the loaded name.
            etext = et_xingming.getText();//获取文本框的内容
            Selection.setSelection(etext, etext.length());//设置光标的位置
            Selection.setSelection(etext, etext.length());
        }
    }

    /**
     * The profile row and the avatar both open the same photo dialog; the address row waits for a
     * result under request code 1001.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_xingming:
                et_xingming.setCursorVisible(true);// 再次点击显示光标
                Editable etext = et_xingming.getText();//获取文本框的内容
                Selection.setSelection(etext, etext.length());//设置光标的位置
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
            case R.id.re_geren:
                showDialog();
                break;
            case R.id.ci_touxiang:
                showDialog();
                break;
            case R.id.rl_address_manager:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                startActivityForResult(intent, 1001);
                break;

        }
    }

    /**
     * Fields never set on this screen go out as empty strings, so the address ids and names are
     * empty unless an address was picked. The icon file is attached only when mImgPath names an
     * existing regular file, and multipart mode is switched on before posting.
     */
    private void saveUserInfo() {
        if (TextUtils.isEmpty(mPhone)) {
        } else {
            final String name = et_xingming.getText().toString();
            final OkHttpParam param = new OkHttpParam();
            param.add("phone", mPhone);
            param.add("cityId", mCityId);
            param.add("cityName", mCityName);
            param.add("provinceId", mProvinceId);
            param.add("provinceName", mProvinceName);
            param.add("areaId", mAreaId);
            param.add("areaName", mAreaName);
            param.add("realName", name);
            if (!TextUtils.isEmpty(mImgPath)) {
                File iconFile = new File(mImgPath);
                if (iconFile.isFile()) {
                    param.add("iconFile", iconFile);
                }
            }
            param.setMultipart(true);
            _PostEntry("appuser/editUser.do", param, Urls.ActionId.editUser, true);
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        switch (actionId) {
            case Urls.ActionId.editUser:
                editUserFinish(result);
                break;
        }
    }

    /**
     * On success the returned data must be a fastjson JSONObject. It is serialised and parsed into
     * UserInfo, which replaces the stored user and supplies the saved real name. A failed save
     * shows a fixed tip rather than the server message.
     */
    private void editUserFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (outFile != null && outFile.exists()) {
                outFile.delete();
            }
            AppData.Init().saveUserInfo(null);
            JSONObject jsonObject = (JSONObject) result.getData();
            String json = jsonObject.toJSONString();
            UserInfo user = FJson.getObject(json, UserInfo.class);
            AppData.Init().saveUserInfo(user);
            realname = user.getRealname();
            AppData.Init().saveRealname(realname);
            Toast.makeText(this, "修改信息成功", Toast.LENGTH_SHORT).show();
            if (isRegister) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        } else {
            showTips("修改用户信息失败，请重试。", null);
        }
    }

    /**
     * The window attributes are read before show and written back after it, with the gravity set
     * to centre.
     */
    protected void showDialog() {
        dialog = new Dialog(this, R.style.Dialog_image);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.xdg_image);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Button photograph = (Button) dialog.findViewById(R.id.photograph);
        Button album = (Button) dialog.findViewById(R.id.album);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.getWindow().setAttributes(params);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EXTRA_OUTPUT is added only when external storage is mounted. The camera result
                // is likewise used only in that case; otherwise a tip is shown.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (hasSdcard()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                            Environment.getExternalStorageDirectory(),
                            PHOTO_FILE_NAME)));
                }
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                dialog.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * A null uri starts nothing. Otherwise ClipHeaderActivity gets the image as the intent data
     * and a side_length of 200, and its result comes back under PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(ChangeUserInfoActivity.this, ClipHeaderActivity.class);
            intent.setData(uri);
            intent.putExtra("side_length", 200);
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        }
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 and records its path in mImgPath. If opening or
     * writing throws, the stack trace is printed and mImgPath keeps its old value.
     */
    public void savePic(Bitmap b) {
        try {
            File f = new File(sd, "temp_photo.png");
            FileOutputStream fos;
            fos = new FileOutputStream(f);
            if (null != fos) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                mImgPath = f.getPath();
                isModifyIcon = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (oldOutFile != null && oldOutFile.exists()) {
            oldOutFile.delete();
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera, gallery, crop or address screen
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:// 拍照后裁剪
                    if (hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.png");
                        crop(Uri.fromFile(tempFile));
                    } else {
                        showTips("未找到存储卡，无法存储照片！", null);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:// 从相册选取后裁剪
                    if (data != null) {
                        Uri uri = data.getData();
                        crop(uri);
                    }
                    break;
                // The preview comes from the returned uri and the upload path from
                // getRealFilePath. When that lookup yields null, saveUserInfo sees an empty path
                // and sends no icon.
                case PHOTO_REQUEST_CUT:
                    if (data != null) {
                        isModifyIcon = true;
                        setPicToView(data);
                        mImgPath = getRealFilePath(ChangeUserInfoActivity.this, data.getData());
                    }
                    break;
                case 1001:
                    if (data != null) {
                        // The shown address joins province, city, area and detail text, while only
                        // the ids and names of province, city and area are kept for saving.
                        AddressInfoBean bean = (AddressInfoBean) data.getSerializableExtra("bean");
                        tv_address.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getAddressInfo());
                        mProvinceId = bean.getProvinceId(); mProvinceName = bean.getProvinceName();
                        mCityId = bean.getCityId(); mCityName = bean.getCityName();
                        mAreaId = bean.getAreaId(); mAreaName = bean.getAreaName();
                    }
                    break;
            }
        }
    }

    private void setPicToView(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            ci_touxiang.setImageURI(uri);
        }
    }

    @Override
    protected void onDestroy() {
        isModifyIcon = false;
        super.onDestroy();

    }

    Editable etext;

    /**
     * Resolves a uri to a file path. A null uri gives null, and a uri with no scheme or with the
     * file scheme gives its path. A content uri gives the DATA column of the first row of its
     * query, and any other scheme gives null. The cursor is closed after reading.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
