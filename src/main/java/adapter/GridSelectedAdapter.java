/*
 * Shows the chosen image files as square cells in a RecyclerView and, while fewer than maxNum
 * files are chosen, one extra last cell with the grid_add drawable. The caller's list of paths is
 * kept by reference, so the caller edits it and then notifies the adapter. Taps on any cell, photo
 * or add cell, go to the OnImgClickListener with the holder and position; a position equal to the
 * list size is the add cell.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alderia.job_company.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import view.OnImgClickListener;

/**
 * Square cells for the chosen photo files, then an "add" cell while fewer than maxNum are chosen.
 */
public class GridSelectedAdapter extends RecyclerView.Adapter<GridSelectedAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<String> imgPaths;
	private int maxNum;
	private OnImgClickListener onImgClickListener;

	public GridSelectedAdapter(Context context, ArrayList<String> imgPaths, int maxNum) {
		this.mContext = context;
		this.imgPaths = imgPaths;
		this.maxNum = maxNum;
	}

	public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
		this.onImgClickListener = onImgClickListener;
	}

	@Override
	public int getItemCount() {
		// One cell per path plus the add cell until the limit is reached: with maxNum 9, three
		// paths give 4 cells and nine paths give 9.
		return imgPaths.size() < maxNum ? imgPaths.size() + 1 : imgPaths.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(mContext) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Passing the width spec as the height too makes every cell as tall as it is wide.
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}
		};
		// 4 dp in pixels, e.g. 8 px at density 2; the cast drops any fraction.
		int pad = (int) (4 * mContext.getResources().getDisplayMetrics().density);
		imageView.setPadding(pad, pad, pad, pad);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// A recycled holder may still have a load pending for its old path; cancelling it stops
		// that image landing in this cell later.
		ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
		if (position < imgPaths.size()) {
			ImageLoader.getInstance().displayImage("file://" + imgPaths.get(position), holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.grid_add);
		}
		// The position is captured at bind time, and the listener receives that bound position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onImgClickListener != null) {
					onImgClickListener.onClick(holder, position);
				}
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;

		public ViewHolder(ImageView imageView) {
			super(imageView);
			this.imageView = imageView;
		}
	}
}
