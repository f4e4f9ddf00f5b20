/*
 * Collects an agent application (real name, ID number, a short business description and three ID
 * photos: front, back and hand-held) and posts it as a multipart request. Tapping a photo slot
 * launches PActivity and records the slot in type. onActivityResult then uses type to choose which
 * ImageView and which path field the returned picture fills. applyAgent reads those paths when the
 * user submits, so a slot is only uploaded after its picker has returned. Network replies arrive
 * in onNetSuccess, keyed by action id, and either open the agreement page or move on to
 * MyAgentActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.IDCard;
import com.bm.tiansxn.utils.XGlide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

@InjectLayer(value = R.layout.apply_agent)
public class ApplyAgentActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_zhuce_xieyi;
    @InjectView(click = "onClick")
    EditText edt_beizhu;
    @InjectView(click = "onClick")
    EditText edt_name;
    @InjectView(click = "onClick")
    EditText edt_number;
    @InjectView(click = "onClick")
    TextView text_submit;
    @InjectView(click = "onClick")
    ImageView iv_front;
    @InjectView(click = "onClick")
    ImageView iv_back2;
    @InjectView(click = "onClick")
    ImageView iv_img;

    @InjectView(click = "onClick")
    CheckBox ck_yonghu_xieyi;

    @InjectView
    WebView web_view;

    String areaName = "";
    /**
     * Slot codes sent to PActivity, each under its own extra key. Each code matches the int type
     * extra passed with it: 1 front, 2 back, 3 hand-held.
     */
    String zheng = "1";
    String back = "2";
    String shouchi = "3";

    /* 身份证照片文件 */
    private static final String IMAGE_FRONT = "frontImage.png";
    private static final String IMAGE_BACK = "backImage.png";
    private static final String IMAGE_HANDS = "handsImage.png";
    private static final int PHOTO_REQUEST_CUT = 3;

    /**
     * The photo slot the last picker was opened for: 1 front, 2 back, 3 hand-held, or 0 before any
     * tap, which matches no branch. It stays set after the picker returns, so both the normal path
     * and the catch block in onActivityResult route by it.
     */
    private int type;
    File outFile;
    Uri outUri, outFrontUri, outBackUri, outHandUri;

    /**
     * realName, idNumber and business are read again from the inputs on every submit tap, before
     * validation.
     */
    String realName = "", idNumber = "", business = "", img1 = "", img2 = "", img3 = "";
    /**
     * Local file paths of the chosen ID photos, null until a picker returns or after a failed
     * read. applyAgent treats null or empty as a photo not yet chosen.
     */
    String frontImagePath,backImagePath,handleImagePath;

    String sd = Environment.getExternalStorageDirectory().getPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler serves every injected view. Tapping an EditText only turns its cursor back on.
     * Each photo case sets type right after the launch; the result arrives later, so
     * onActivityResult already sees the new value.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_zhuce_xieyi:
                // Asks for the agreement text of page kind "23". The findDesc case of onNetSuccess
                // handles the reply.
                findDesc("23");
                break;
            case R.id.edt_beizhu:
                edt_beizhu.setCursorVisible(true);
                break;
            case R.id.edt_name:
                edt_name.setCursorVisible(true);
                break;
            case R.id.edt_number:
                edt_number.setCursorVisible(true);
                break;
            case R.id.iv_front:
                Intent intent = new Intent(this,PActivity.class);
                intent.putExtra("data-zheng",zheng);
                intent.putExtra("type",1);
                // The request codes differ per slot, but onActivityResult never checks them and
                // routes by type instead.
                startActivityForResult(intent,1001);
                type = 1;

                break;
            case R.id.iv_back2:
                Intent intent2 = new Intent(this,PActivity.class);
                intent2.putExtra("data-back",back);
                intent2.putExtra("type",2);
                startActivityForResult(intent2,1002);
                type = 2;

                break;
            case R.id.iv_img:
                Intent intent3 = new Intent(this,PActivity.class);
                intent3.putExtra("data-shouchi",shouchi);
                intent3.putExtra("type",3);
                startActivityForResult(intent3,1003);
                type = 3;
                break;
            case R.id.text_submit:
                applyAgent();
                break;
        }
    }



    private void findDesc(String stype) {
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);

    }

    /**
     * Validation runs in a fixed order and stops at the first failure with a single tip: name, ID
     * number, ID checksum, business text, its length, then the agreement box. The photos are
     * checked after that, front before back before hand-held, and each check returns early if its
     * path is empty.
     */
    private void applyAgent() {
        realName = edt_name.getText().toString().trim();
        idNumber = edt_number.getText().toString().trim();
        business = edt_beizhu.getText().toString().trim();

        if (TextUtils.isEmpty(realName)) {
            showTips("请输入真实姓名",null);
        }  else if (TextUtils.isEmpty(idNumber)) {
            showTips("请输入身份证号",null);
        } else if (!IDCard.IDCardValidate(idNumber.toUpperCase()).equals("1")) {
            showTips(IDCard.IDCardValidate(idNumber.toUpperCase()),null);
        } else if (TextUtils.isEmpty(business)) {
            showTips("请输入业务种类、地域范围",null);
        } else if (business.length()>15) {
            showTips("最多15个字符",null);
        } else if (!ck_yonghu_xieyi.isChecked()) {
            showTips("您还未同意田上新农交易协议",null);
        } else {
            OkHttpParam param = new OkHttpParam();
            // Multipart, so the image files can travel with the text fields in one request.
            param.setMultipart(true);
            param.add("realName", realName);
            param.add("idNumber", idNumber);
            param.add("business", business);
            // The user id is taken from the logged-in user held by AppData.
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());


            if (!TextUtils.isEmpty(frontImagePath)) {
                File file = new File(frontImagePath);
                // A non-empty path that does not name an existing regular file is skipped without
                // a tip. The request is still sent, just without that image; the same holds for
                // img2 and img3.
                if(file.isFile()){
                    param.add("img1", file);
                }
            }else {
                showTips("请选择身份证正面照片。", null);
                return;
            }

            if (!TextUtils.isEmpty(backImagePath)) {
                File file = new File(backImagePath);
                if(file.isFile()){
                    param.add("img2", file);
                }
            }else {
                showTips("请选择身份证背面照片。", null);
                return;
            }

            if (!TextUtils.isEmpty(handleImagePath)) {
                File file = new File(handleImagePath);
                if(file.isFile()){
                    param.add("img3", file);
                }
            }else {
                showTips("请选择手持身份证照片。", null);
                return;
            }
            // The button is disabled until action 616 returns, so repeated taps cannot send
            // duplicate applications. A reply or a network failure re-enables it.
            _PostEntry("agent/agentapply.do", param, Urls.ActionId.agentapply, true);
            text_submit.setEnabled(false);

        }
    }


    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED, so a read-only mount
     * counts as absent.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public void savePic(Bitmap b, String imgPath, int type) {
        FileOutputStream fos = null;
        try {
            File f = new File(sd, imgPath);
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            } else {
                f.createNewFile();
            }
            fos = new FileOutputStream(f);
            if (null != fos) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();
                if (type == 1) {
                    frontImagePath = f.getPath();
                } else if (type == 2) {
                    backImagePath = f.getPath();
                } else if (type == 3) {
                    handleImagePath = f.getPath();
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void crop(Uri uri) {
        // 裁剪图片意图
        outFile = new File(sd, "tsxn" + SystemClock.currentThreadTimeMillis() + ".png");
        if (type == 1) {
            outFrontUri = Uri.fromFile(outFile);
            outUri = outFrontUri;
        } else if (type == 2) {
            outBackUri = Uri.fromFile(outFile);
            outUri = outBackUri;
        } else if (type == 3) {
            outHandUri = Uri.fromFile(outFile);
            outUri = outHandUri;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);

        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 320);
        intent.putExtra("output", outUri);
        intent.putExtra("outputFormat", "png");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Two result codes from the picker are handled. 2002 carries a Uri in data; 2001 means the
     * picture sits in a fixed file in the external storage root. Any other code, including a
     * cancel, leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == 2002 && data != null) {
                if (type == 1) {
                    outFrontUri = data.getData();
                    XGlide.init(this).display(iv_front, outFrontUri);
                    // The path comes back null for an unsupported scheme or when the media query
                    // gives no DATA value. applyAgent then reports the photo as not chosen even
                    // though the preview shows it.
                    frontImagePath = getRealFilePath(this,outFrontUri);
                } else if (type == 2) {
                    outBackUri = data.getData();
                    XGlide.init(this).display(iv_back2, outBackUri);
                    backImagePath = getRealFilePath(this,outBackUri);
                } else if (type == 3) {
                    outHandUri = data.getData();
                    XGlide.init(this).display(iv_img, outHandUri);
                    handleImagePath = getRealFilePath(this,outHandUri);
                }
            }else if (resultCode == 2001) {
                // Without mounted external storage, no path is set and the previous value for the
                // slot stays.
                if (hasSdcard()) {
                    if (type == 1) {
                        // Each slot has its own fixed file name, so taking another photo for the
                        // same slot reuses the same path.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FRONT);
                        frontImagePath = tempFile.getPath();
                        XGlide.init(this).display(iv_front, Uri.fromFile(tempFile));
                    } else if (type == 2) {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_BACK);
                        backImagePath = tempFile.getPath();
                        XGlide.init(this).display(iv_back2, Uri.fromFile(tempFile));
                    } else if (type == 3) {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_HANDS);
                        handleImagePath = tempFile.getPath();
                        XGlide.init(this).display(iv_img, Uri.fromFile(tempFile));
                    }

                } else {
                    showTips("未找到存储卡，无法存储照片！",null);
                }
            }
        }catch (Exception ex){
            // Any failure while routing the result clears only the current slot's path and asks
            // the user to pick again, so applyAgent will ask for that photo instead of sending an
            // earlier one.
            ex.printStackTrace();
            if (type == 1) {
                frontImagePath = null;
            } else if (type == 2) {
                backImagePath = null;
            } else if (type == 3) {
                handleImagePath = null;
            }
            showTips("图片读取失败，请重新选择",null);
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.agentapply:
                // The button is re-enabled before the outcome is checked, so the user can retry
                // after a rejection.
                text_submit.setEnabled(true);
                if (result.isSuccess()) {
                    // A success with null data does nothing beyond re-enabling the button.
                    if (result.getData() != null) {

                        // First closes any MyAgentActivity tracked by AppManager, then opens a
                        // fresh one with applyState "0" and closes this screen.
                        AppManager.Manager().onFinish(MyAgentActivity.class);
                        Intent intent = new Intent(this, MyAgentActivity.class);
                        String apply = "0";
                        intent.putExtra("data-applyState", apply);
                        startActivity(intent);
                        AppManager.Manager().onFinish(this);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findDesc:

                if (result.isSuccess()) {
                    // Null data becomes "[]" and so an empty list, and nothing opens. Otherwise
                    // only the first entry is used: its title goes under "title" and its content
                    // under the "url" key, with type "1".
                    List<FindDescBean> data = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    if (data.size() > 0) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", data.get(0).getSingle_page_title());
                        intent.putExtra("type", "1");
                        intent.putExtra("url", data.get(0).getSingle_page_content());
                        startActivity(intent);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }


    @Override
    protected void onNetFailure(Call call, Exception ex) {
        // Runs for any failed call, including findDesc, and its only action is to re-enable the
        // submit button.
        text_submit.setEnabled(true);
    }

    /**
     * 根据 Uri 得到文件的绝对路径
     *
     * @param context
     * @param uri
     * @return 文件的绝对路径
     */
    public String getRealFilePath(final Context context, final Uri uri ) {
        // Turns a Uri into a filesystem path. With no scheme or the file scheme it returns the
        // Uri's path; with the content scheme it reads the MediaStore DATA column of the first
        // row. Any other scheme, a null cursor or an empty result gives null.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    // getColumnIndex gives -1 when the provider has no such column, and data then
                    // stays null.
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
