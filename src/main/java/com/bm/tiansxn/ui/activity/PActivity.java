/*
 * Full-screen picker for an identity-card photo. The intent's status extras choose which example
 * image and caption to show, and "type" chooses the file name a camera shot is written to. The
 * user can take a photo, pick one from the gallery, or cancel. A successful camera or gallery
 * result is passed straight back to the caller with result code 2001 or 2002, and the screen
 * closes. Cancelled or failed results leave it open.
 */
package com.bm.tiansxn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

import java.io.File;

@InjectLayer(R.layout.activity_p)
public class PActivity extends BaseActivity {
	@InjectView
	ImageView image;
	@InjectView
	ImageView imageb;
	@InjectView
	ImageView images;
	@InjectView
	TextView tv_maioshu;
	/*为了拍摄与相册*/
	@InjectView(click = "onClick")
	Button photograph;
	@InjectView(click = "onClick")
	Button album;
	@InjectView(click = "onClick")
	Button cancel;
	//1 正面、2 背面、3 手持身份证
	private int type;
	String stutas_zheng = "";
	String stutas_back = "";
	String stutas_shouchi = "";
	String mImgPath = "";
	String sd = Environment.getExternalStorageDirectory().getPath();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stutas_zheng = getIntent().getStringExtra("data-zheng");
		stutas_back = getIntent().getStringExtra("data-back");
		stutas_shouchi = getIntent().getStringExtra("data-shouchi");
		type = getIntent().getIntExtra("type",0);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}
	
	private void initView(){
		// Same first-match order as the status checks elsewhere: only one image and one caption
		// are shown.
		if("1".equals(stutas_zheng)){
			image.setVisibility(View.VISIBLE);
			tv_maioshu.setText("1、请严格按照示例图上传身份证（正面）");
		}else if("2".equals(stutas_back)){
			imageb.setVisibility(View.VISIBLE);
			tv_maioshu.setText("1、请严格按照示例图上传身份证（背面）");
		}else if("3".equals(stutas_shouchi)){
			images.setVisibility(View.VISIBLE);
			tv_maioshu.setText("1、请严格按照示例图上传手持身份证");
		}
	}
	
	
	public void onClick(View v) {
		   switch (v.getId()) {
	        case R.id.photograph:
	        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    		 // Example: type 2 gives backImage.png in the external storage root, which the
	    		 // caller can read once the 2001 result arrives.
	    		 String tempFileName = "";
	    		 if(type == 1){
	    			 tempFileName = "frontImage.png";
	    		 }else if(type == 2){
	    			 tempFileName = "backImage.png";
	    		 }else if(type ==3){
	    			 tempFileName = "handsImage.png";
	    		 }
	    		 // Without mounted external storage no EXTRA_OUTPUT is set, and the camera app
	    		 // decides how the picture is returned.
	    		 if (this.hasSdcard()) {
	    			 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
		    	                Environment.getExternalStorageDirectory(), tempFileName)));
	    		 } 
	    		 
	    	     startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	            break;
	        case R.id.album:
	            // Reuses the intent variable declared in the photograph case; a variable declared
	            // in one case is in scope for the whole switch block.
	            intent = new Intent(Intent.ACTION_PICK);
	            intent.setType("image/*");
	            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	            break;
	        case R.id.cancel:
	        	finish();
	        	break;
	
	        default:
	            break;
	    }
		
	}
	
	
	//判断sdcard是否被挂载 
	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals( 
		Environment.MEDIA_MOUNTED)) { 
		return true; 
		} else { 
		return false; 
		}
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as backing out of the camera, returns here and keeps the picker
		// open.
		if (resultCode != Activity.RESULT_OK) {
			return ;
		}

		switch (requestCode) {

		case PHOTO_REQUEST_GALLERY:
			// The caller tells the two sources apart by these codes: 2002 for gallery and 2001 for
			// camera. The returned intent is forwarded unchanged.
			setResult(2002,data);
			finish();
			break;
		case PHOTO_REQUEST_CAMERA:
			setResult(2001,data);
			finish();
			break;

		}
	}
	private final static String IMAGE_FRONT = "frontImage.png";
	private final static String IMAGE_BACK = "backImage.png";
	private final static String IMAGE_HANDS = "handsImage.png";
	/**
	 * These request codes (1 for camera, 2 for gallery) serve only to tell the two results apart
	 * in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
}
