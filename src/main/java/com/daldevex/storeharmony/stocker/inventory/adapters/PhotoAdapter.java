/*
 * Fills a list or grid with photo thumbnails, one ImageView per PhotoItem, and reuses row views
 * through a holder stored in the view's tag.
 */
package com.daldevex.storeharmony.stocker.inventory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.daldevex.droid.utils.camera.PhotoItem;
import com.daldevex.storeharmony.stocker.R;

import java.util.List;

public class PhotoAdapter extends ArrayAdapter<PhotoItem> {
	private Context context;
	private int resourceId;

	public PhotoAdapter(Context context, int resource, List<PhotoItem> objects, boolean zoomMode) {
		super(context, resource, objects);

		this.context = context;
		this.resourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoItem photoItem = getItem(position);
		ViewHolder viewHolder;

		// A new row is inflated only when no recycled view is given. Its ImageView is looked up
		// once and kept in the tag, so reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resourceId, null);
			viewHolder.photoImageView = (ImageView) convertView.findViewById(R.id.imageView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// This runs for new and reused rows alike, replacing any thumbnail left over from the
		// row's earlier item.
		viewHolder.photoImageView.setImageURI(photoItem.getThumbnailUri());

		return convertView;
	}

	private class ViewHolder {
		ImageView photoImageView;
	}

}
