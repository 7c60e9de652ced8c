package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * List adapter over the caller's own list (kept by reference, so the caller changes it and calls
 * notifyDataSetChanged); options show defaultImageRes while loading, for no url and on failure.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<T> mList;
	protected LayoutInflater mInflater;
	protected DisplayImageOptions options;
	protected OnCustomListener listener;

	public BaseListAdapter(Context context, ArrayList<T> list, int defaultImageRes) {
		this(context, list, defaultImageRes, 0);
	}

	/** roundPx > 0 shows the images with corners of that radius. */
	public BaseListAdapter(Context context, ArrayList<T> list, int defaultImageRes, int roundPx) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageRes)
				.showImageForEmptyUri(defaultImageRes)
				.showImageOnFail(defaultImageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true);
		if (roundPx > 0) {
			builder.displayer(new RoundedBitmapDisplayer(roundPx));
		}
		options = builder.build();
	}

	public void setOnCustomListener(OnCustomListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
