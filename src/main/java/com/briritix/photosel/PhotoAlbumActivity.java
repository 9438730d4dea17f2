/*
 * Lists every image in the device media store, newest first, in a grid where taps toggle a
 * selection mark. The selection limit counts the paths already in Bimp.drr plus selNum, the number
 * marked on this screen, so a user who has already picked some photos can add only the remainder.
 * Only the finish button commits, appending the marked paths to Bimp.drr in grid order; the back
 * button leaves without changing it.
 */
package com.briritix.photosel;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出系统相册中的图片，选中的路径在“完成”时加入Bimp.drr（连同已选最多3张）
 */
public class PhotoAlbumActivity extends Activity implements View.OnClickListener {

	// 与GoodsCommentUp一致，最多3张
	private static final int MAX_NUM = 3;
	private GridView gridView;
	private LinearLayout leftbt;
	private TextView finishBtn;
	private List<ImageItem> dataList = new ArrayList<ImageItem>();
	private AlbumAdapter adapter;
	private int selNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album_activity);
		gridView = (GridView) findViewById(R.id.album_grid);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		finishBtn = (TextView) findViewById(R.id.album_finish);
		leftbt.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		getImages();
		adapter = new AlbumAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = dataList.get(position);
				// Unselecting is always allowed, but selecting needs room: with one path already
				// in Bimp.drr and one marked, 1 + 1 < 3 permits a third, after which the toast is
				// shown.
				if (item.isSelected) {
					item.isSelected = false;
					selNum--;
				} else if (Bimp.drr.size() + selNum < MAX_NUM) {
					item.isSelected = true;
					selNum++;
				} else {
					Toast.makeText(PhotoAlbumActivity.this, "最多选择" + MAX_NUM + "张图片", Toast.LENGTH_SHORT).show();
				}
				finishBtn.setText("完成(" + (Bimp.drr.size() + selNum) + "/" + MAX_NUM + ")");
				// Redraws the grid so the mark on the tapped cell appears or disappears.
				adapter.notifyDataSetChanged();
			}
		});
		// The initial label counts only earlier picks, since nothing is marked yet.
		finishBtn.setText("完成(" + Bimp.drr.size() + "/" + MAX_NUM + ")");
	}

	/**
	 * 从系统媒体库读取图片，最新的在前
	 */
	private void getImages() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		// Sorting by DATE_ADDED descending is what puts the newest image first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves dataList empty and the grid blank.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			// The full image path doubles as the thumbnail; the grid loads it through the image
			// loader.
			item.thumbnailPath = item.imagePath;
			dataList.add(item);
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.album_finish:
			// GoodsCommentUp decodes the new paths in onRestart.
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).isSelected) {
					// Appended in list order, so within this batch newer images come before older
					// ones.
					Bimp.drr.add(dataList.get(i).imagePath);
				}
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class AlbumAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AlbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the cell and caches its child views once; recycled cells reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.photo_album_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.album_item_image);
				holder.sel = (TextView) convertView.findViewById(R.id.album_item_sel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageItem item = dataList.get(position);
			ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, holder.image);
			// Set on every bind because a recycled cell still carries the previous item's mark.
			holder.sel.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}

		class ViewHolder {
			ImageView image;
			TextView sel;
		}
	}
}
