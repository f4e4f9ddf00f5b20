/*
 * Lets the user pick images from the DCIM and Pictures folders, or take a photo, and returns the
 * chosen paths under "select_result". A background thread scans the folders recursively and hands
 * the list to the UI thread. Meanwhile a layout built in code shows a done button over a
 * three-column grid with one checkable cell per image, and a camera cell first when enabled. In
 * multi mode taps toggle images up to maxNum; in single mode a tap returns at once. A captured
 * photo is added and returned straight away.
 */
package com.bm.tiansxn.widget.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.bm.tiansxn.widget.image_selector.util.MultiImageConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片：列出相册(DCIM、Pictures)里的图片，可拍照，单选或多选，结果在"select_result"里返回
 */
public class MultiImageSelectorActivity extends Activity {

	/**
	 * Paths in scan order; the whole list is replaced on the UI thread when the scan ends.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * The chosen paths, seeded from the "default_list" extra and sent back as the result.
	 */
	private ArrayList<String> selected;
	private int maxNum;
	private boolean multi;
	private boolean showCamera;
	/**
	 * The file the pending capture writes to; null until the camera is opened.
	 */
	private File cameraFile;
	private Button btn_done;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		showCamera = intent.getBooleanExtra("show_camera", true);
		maxNum = intent.getIntExtra("max_select_count", 9);
		// Mode 1 means multi-select; any other value means single-select.
		multi = intent.getIntExtra("select_count_mode", 1) == 1;
		ArrayList<String> given = intent.getStringArrayListExtra("default_list");
		// The list is copied, so toggling does not change the list the caller put in the intent.
		selected = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
		// 相册可能很大：在后台找图片，找完再显示
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> found = new ArrayList<String>();
				findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
				findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
				// This is posted from the worker thread, so it runs only after onCreate returns,
				// by which time adapter has been assigned below.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is swapped on the UI thread, so the adapter never reads it
						// while it is still being filled.
						images = found;
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		btn_done = new Button(this);
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith();
			}
		});
		root.addView(btn_done);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the camera cell, grid positions are shifted by one: position 4 maps to
				// images index 3.
				if (showCamera && position == 0) {
					openCamera();
				} else {
					toggle(images.get(showCamera ? position - 1 : position));
				}
			}
		});
		// Height 0 with weight 1 lets the grid fill the space below the button.
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Shows the count of any preset list before the first tap.
		updateDone();
	}

	/**
	 * Depth-first search; listFiles returns null for a missing or unreadable folder, which is
	 * skipped.
	 */
	private void findImages(File dir, ArrayList<String> found) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Lowercased so that .JPG and .PNG also match.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				findImages(f, found);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				found.add(f.getPath());
			}
		}
	}

	private void toggle(String path) {
		// Deselecting is allowed even when the limit is reached.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (!multi) {
			// In single mode the tap replaces any preset choice and the screen returns at once.
			selected.clear();
			selected.add(path);
			finishWith();
			return;
		} else if (selected.size() >= maxNum) {
			// At the limit there is only a toast; the refresh below still runs.
			Toast.makeText(this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateDone();
	}

	private void updateDone() {
		btn_done.setText("完成(" + selected.size() + "/" + maxNum + ")");
	}

	private void openCamera() {
		// A photo would add one more image, so the limit is checked before leaving for the camera.
		if (selected.size() >= maxNum) {
			Toast.makeText(this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Named by the current time in milliseconds, in the app's external Pictures folder.
		cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, MultiImageConfig.REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the selection as it was and keeps the screen open.
		if (requestCode == MultiImageConfig.REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
			selected.add(cameraFile.getPath());
			finishWith();
		}
	}

	private void finishWith() {
		Intent data = new Intent();
		// Returns RESULT_OK even when nothing is selected.
		data.putStringArrayListExtra("select_result", selected);
		setResult(RESULT_OK, data);
		finish();
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera when it is shown.
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new CheckBox is made on each call and convertView is not reused; it is neither
			// clickable nor focusable, so taps reach the grid's item listener.
			CheckBox cell = new CheckBox(MultiImageSelectorActivity.this);
			cell.setClickable(false);
			cell.setFocusable(false);
			if (showCamera && position == 0) {
				cell.setText("拍照");
				// The camera cell shows no check mark.
				cell.setButtonDrawable(null);
			} else {
				String path = images.get(showCamera ? position - 1 : position);
				cell.setText(new File(path).getName());
				cell.setChecked(selected.contains(path));
			}
			return cell;
		}
	}
}
