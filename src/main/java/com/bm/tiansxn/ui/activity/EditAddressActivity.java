/*
 * Creates or edits a delivery address, depending on the SIGN extra. "add" starts with a blank form
 * and hides delete. "edit" fills the form from the AddressInfoBean extra and keeps its id for the
 * update. The region ids and names live in six string fields, which start from the bean or empty
 * and are replaced each time the city picker returns a region other than the nationwide entry.
 * saveAddress checks the form and posts to the add or edit endpoint, while delete posts after a
 * confirmation dialog. Replies return through onNetSuccess, switched on the action id given to
 * each post.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.StringUtils;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

@InjectLayer(R.layout.ac_edit_address)
public class EditAddressActivity extends BaseActivity {
    @InjectView
    private TextView tv_title;

    @InjectView(click = "onClick")
    TextView tv_delete;
    @InjectView(click = "onClick")
    ContainsEmojiEditText et_name;
    @InjectView(click = "onClick")
    EditText et_tel;
    @InjectView(click = "onClick")
    TextView tv_address;
    @InjectView(click = "onClick")
    ImageView iv_address;
    @InjectView(click = "onClick")
    ContainsEmojiEditText et_detail_address;
    @InjectView(click = "onClick")
    private TextView tv_save;
    @InjectView(click = "onClick")
    ImageView iv_back;

    @InjectView(click = "onClick")
    LinearLayout ll_address_manager;
    @InjectView(click = "onClick")
    LinearLayout ll_pic;
    /**
     * Holds the SIGN extra. Only "add" and "edit" lead to a request in saveAddress; any other
     * value posts nothing.
     */
    String isAdd = "add";
    /**
     * Region ids start empty, so saveAddress refuses an add until the picker has filled all three.
     */
    String provinceid = "";
    String provincename = "";
    String cityid = "";
    String cityname = "";
    String areaid = "";
    String areaname = "";
    /**
     * Server id of the address being edited. It is sent as id only in edit mode.
     */
    private String mId = "";
    AddressInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAdd = getIntent().getStringExtra("SIGN");
        if (isAdd.equals("add")) {
            tv_title.setText("新建地址");
            tv_delete.setVisibility(View.GONE);
        } else if (isAdd.equals("edit")) {
            tv_title.setText("编辑地址");
            // Edit mode needs a serializable AddressInfoBean under "bean". Copying its region
            // fields lets an unchanged edit pass validation without reopening the picker.
            bean = (AddressInfoBean) getIntent().getSerializableExtra("bean");
            provinceid = bean.getProvinceId();
            provincename = bean.getProvinceName();
            cityid = bean.getCityId();
            cityname = bean.getCityName();
            areaid = bean.getAreaId();
            areaname = bean.getAreaName();
            // The label joins province, city and area names with no separator.
            tv_address.setText(provincename + cityname + areaname);
            et_name.setText(bean.getPersonName());
            et_tel.setText(bean.getPersonPhone());
            et_detail_address.setText(bean.getAddressInfo());
            mId = bean.getId();
        }
    }

    private boolean hasFocus = true;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The delete button is hidden in add mode, so bean has been set from the extra when
            // this runs. The negative button only dismisses.
            case R.id.tv_delete:
                AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.builder();
                alertDialog.setMsg("是否确认删除该地址?");
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delAddress(bean.getId());
                    }

                });
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alertDialog.show();
                break;
            case R.id.et_name:
                // Tapping a text field shows its cursor and moves it to the end. For a name of
                // length 5 the selection becomes 5.
                et_name.setCursorVisible(true);
                Editable etext = et_name.getText();
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.et_tel:
                et_tel.setCursorVisible(true);
                Editable etext2 = et_tel.getText();
                Selection.setSelection(etext2, etext2.length());
                break;
            // The address label and the icon open identical pickers with identical handling.
            case R.id.tv_address:// 区域选择
                CityChoose mCityChoose = new CityChoose(this);
                mCityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {

                    @Override
                    public void onFinished(String ProvinceID, String ProvinceName, String CityID, String CityName,
                                           String AreaID, String AreaName) {
                        // The nationwide entry is rejected with a tip, and the stored region is
                        // left unchanged.
                        if ("全国".equals(ProvinceName)) {
                            showTips("地址不能选择全国", null);
                        } else {
                            // When province and city names match, the city is left out of the
                            // label. A province P with city P and area A shows "PA", not "PPA".
                            // The ids and names are stored either way.
                            if (ProvinceName.equals(CityName)) {
                                tv_address.setText(ProvinceName + AreaName);
                            } else {
                                tv_address.setText(ProvinceName + CityName + AreaName);
                            }
                            provinceid = ProvinceID;
                            provincename = ProvinceName;
                            cityid = CityID;
                            cityname = CityName;
                            areaid = AreaID;
                            areaname = AreaName;
                        }

                    }
                });
                mCityChoose.showDialog();
                break;
            case R.id.iv_address:
                CityChoose mCityChoose2 = new CityChoose(this);
                mCityChoose2.setChooseCityListener(new CityChoose.IChooseCityListener() {

                    @Override
                    public void onFinished(String ProvinceID, String ProvinceName, String CityID, String CityName,
                                           String AreaID, String AreaName) {
                        if ("全国".equals(ProvinceName)) {
                            showTips("地址不能选择全国", null);
                        } else {
                            if (ProvinceName.equals(CityName)) {
                                tv_address.setText(ProvinceName + AreaName);
                            } else {
                                tv_address.setText(ProvinceName + CityName + AreaName);
                            }
                            provinceid = ProvinceID;
                            provincename = ProvinceName;
                            cityid = CityID;
                            cityname = CityName;
                            areaid = AreaID;
                            areaname = AreaName;
                        }

                    }
                });
                mCityChoose2.showDialog();
                break;
            case R.id.et_detail_address:
                et_detail_address.setCursorVisible(true);
                Editable etext3 = et_detail_address.getText();
                Selection.setSelection(etext3, etext3.length());
                break;
            case R.id.tv_save:// 确定保存收货地址
                saveAddress();
                break;
            default:
                break;
        }
    }

    /**
     * The reply is handled in the delAddress case of onNetSuccess.
     */
    private void delAddress(String id) {
        OkHttpParam mParam = new OkHttpParam();
        mParam.add("id", id);
        _PostEntry("address/delAddress.do", mParam, Urls.ActionId.delAddress, true);
    }

    /**
     * Fields are trimmed, so input made only of spaces counts as empty. The checks run in order:
     * name, phone present, phone format, province, city and area ids, then detailed address. The
     * first one that fails shows its tip and sends nothing.
     */
    private void saveAddress() {
        String address = et_detail_address.getText().toString().trim();
        String personName = et_name.getText().toString().trim();
        String personPhone = et_tel.getText().toString().trim();
        if (TextUtils.isEmpty(personName)) {
            showTips("请输入真实姓名", null);
        } else if (TextUtils.isEmpty(personPhone)) {
            showTips("请输入联系电话", null);
        } else if (!StringUtils.isPhone(personPhone)) {
            showTips("请输入正确的联系电话", null);
        } else if (StringUtils.isEmpty(provinceid)) {
            showTips("请选择地址", null);
        } else if (StringUtils.isEmpty(cityid)) {
            showTips("请选择地址", null);
        } else if (StringUtils.isEmpty(areaid)) {
            showTips("请选择地址", null);
        } else if (StringUtils.isEmpty(address)) {
            showTips("请输入详细地址", null);
        } else {
            // Both modes send the same nine fields. Add also sends the current user's id, and edit
            // sends the address id instead.
            OkHttpParam addParam = new OkHttpParam();
            addParam.add("cityId", cityid);
            addParam.add("cityName", cityname);
            addParam.add("provinceId", provinceid);
            addParam.add("provinceName", provincename);
            addParam.add("areaId", areaid);
            addParam.add("areaName", areaname);
            addParam.add("address", address);
            addParam.add("personName", personName);
            addParam.add("personPhone", personPhone);
            if (isAdd.equals("add")) {
                addParam.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                _PostEntry("address/saveAddress.do", addParam, Urls.ActionId.saveAddress, true);
            } else if (isAdd.equals("edit")) {
                addParam.add("id", mId);
                _PostEntry("address/editAddress.do", addParam, Urls.ActionId.editAddress, true);
            }

        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            // A successful delete closes the screen at once. A failure shows the server message
            // and keeps the form open.
            case Urls.ActionId.delAddress:
                if (result.isSuccess()) {
                    finish();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            // After a save or an edit, the activity only closes when the user taps the tip.
            case Urls.ActionId.saveAddress:
            case Urls.ActionId.editAddress:
                if (result.isSuccess()) {
                    showTips(result.getMsg(), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppManager.Manager().onFinish(EditAddressActivity.this);
                        }
                    });
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }

    }
}
