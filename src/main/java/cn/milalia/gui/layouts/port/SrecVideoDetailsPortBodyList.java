/*
 * Builds the portrait video-details list as one adapter over two sources: a header block derived
 * from the bound video map and a CommentListAdapter appended after it. Header rows are an info
 * row, then a game card if the map has an "item", then one row per guide. Positions and view types
 * are remapped so header types are 0 to 2 and comment types are shifted up by 3. bindData supplies
 * the header data and the comment keyword, and any change in the comment adapter refreshes this
 * whole adapter.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.CommentListAdapter;

import com.mob.tools.a_2;
import com.mob.tools.c.j;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频详情页（竖屏）播放器下方的列表：视频信息，游戏卡片（有 "item" 时，SrecVideoDetailsPortBodyListItem5），
 * 攻略（"titles" 的每一项，SrecVideoDetailsPortBodyListItem6），然后是评论（最新的在前，分页加载）。
 */
public class SrecVideoDetailsPortBodyList extends ListView {
	/**
	 * Header view types. Comment types are numbered from 3 upward, so these must stay 0 to 2 and
	 * agree with the 3 added in getViewTypeCount and getItemViewType.
	 */
	private static final int TYPE_INFO = 0;
	private static final int TYPE_GAME = 1;
	private static final int TYPE_GUIDE = 2;
	private a_2 activity;
	private HashMap<String, Object> videoInfo;
	/**
	 * Guide rows follow the game card. They are filled only when the video has an "item", so
	 * guides without a game card are never listed.
	 */
	private ArrayList<HashMap<String, Object>> guides = new ArrayList<HashMap<String, Object>>();
	private final CommentListAdapter comments;
	private final BodyAdapter adapter;

	public SrecVideoDetailsPortBodyList(Context context) {
		super(context);
		setBackgroundColor(0xff333333);
		// A cache colour hint of 0 makes it transparent, so scrolling does not paint a solid
		// colour over the dark rows.
		setCacheColorHint(0);
		comments = new CommentListAdapter(context);
		adapter = new BodyAdapter();
		setAdapter(adapter);
		// A page of comments arriving refreshes the whole list.
		comments.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void setActivity(a_2 activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void bindData(HashMap<String, Object> videoInfo) {
		this.videoInfo = videoInfo;
		// Cleared first so that a second bindData replaces the guide rows rather than appending to
		// them.
		guides.clear();
		Object titles = videoInfo.get("titles");
		// "titles" is taken only when it is an ArrayList; any other value leaves no guide rows.
		if (videoInfo.get("item") != null && titles instanceof ArrayList) {
			guides.addAll((ArrayList<HashMap<String, Object>>) titles);
		}
		adapter.notifyDataSetChanged();
		// Comments are paged by the video's id.
		comments.setKeyword(String.valueOf(videoInfo.get("id")));
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void addComment(HashMap<String, Object> comment) {
		comments.addComment(comment);
	}

	private class BodyAdapter extends BaseAdapter {

		private int headerCount() {
			if (videoInfo == null) {
				return 0;
			}
			// Example: a video with an "item" and 2 titles gives 1 + 1 + 2 = 4 header rows at
			// positions 0 to 3, so comment 0 sits at position 4.
			return 1 + (videoInfo.get("item") != null ? 1 : 0) + guides.size();
		}

		public int getCount() {
			return headerCount() + comments.getCount();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getViewTypeCount() {
			// Recycled views are pooled per type, so this count must cover the three header types
			// and every shifted comment type.
			return 3 + comments.getViewTypeCount();
		}

		public int getItemViewType(int position) {
			if (position == 0) {
				return TYPE_INFO;
			}
			int headers = headerCount();
			if (position < headers) {
				// With a game card, position 1 is the card and guides start at 2; without one,
				// guides start at 1.
				return (videoInfo.get("item") != null && position == 1) ? TYPE_GAME : TYPE_GUIDE;
			}
			// In the 4-header example, position 5 is comment 1, and its type is 3 plus whatever
			// type the comment adapter gives it.
			return 3 + comments.getItemViewType(position - headers);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			switch (getItemViewType(position)) {
				case TYPE_INFO: {
					if (convertView == null) {
						convertView = createInfoView(context);
					}
					bindInfoView(convertView);
					return convertView;
				}
				case TYPE_GAME: {
					if (convertView == null) {
						convertView = new SrecVideoDetailsPortBodyListItem5(context);
					}
					// A card is bound again only when it shows another video, so its banners keep
					// flipping through list refreshes.
					if (convertView.getTag() != videoInfo) {
						convertView.setTag(videoInfo);
						((SrecVideoDetailsPortBodyListItem5) convertView).bind(videoInfo);
					}
					return convertView;
				}
				case TYPE_GUIDE: {
					if (convertView == null) {
						convertView = new SrecVideoDetailsPortBodyListItem6(context);
					}
					// first is the position of the first guide row. With 4 headers and 2 guides,
					// first = 4 - 2 = 2, so position 3 shows guides.get(1).
					int first = headerCount() - guides.size();
					((SrecVideoDetailsPortBodyListItem6) convertView).bind(guides.get(position - first));
					return convertView;
				}
				default:
					// Comment rows get their own index and only convertViews of their own shifted
					// type, so the comment adapter can reuse them as its own.
					return comments.getView(position - headerCount(), convertView, parent);
			}
		}

		/**
		 * Child order matters: bindInfoView reads child 0 as the title and child 1 as the counts
		 * line.
		 */
		private View createInfoView(Context context) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			int padding = GuiUtils.dp(10);
			layout.setPadding(padding, padding, padding, padding);
			TextView title = new TextView(context);
			title.setTextColor(0xffffffff);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
			layout.addView(title);
			TextView counts = new TextView(context);
			counts.setTextColor(0xffc1c1c1);
			counts.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
			layout.addView(counts);
			return layout;
		}

		/** Title, then author and the play / like / comment counts. */
		private void bindInfoView(View view) {
			LinearLayout layout = (LinearLayout) view;
			Context context = layout.getContext();
			((TextView) layout.getChildAt(0)).setText(String.valueOf(videoInfo.get("title")));
			// Concatenation and String.valueOf turn a missing key into the text "null" rather than
			// failing.
			String counts = String.valueOf(videoInfo.get("nickname"))
					+ "  " + context.getString(j.b(context, "srec_play_title")) + " " + videoInfo.get("views")
					+ "  " + context.getString(j.b(context, "srec_like_title")) + " " + videoInfo.get("likes")
					+ "  " + context.getString(j.b(context, "srec_comments_title")) + " " + videoInfo.get("comments");
			((TextView) layout.getChildAt(1)).setText(counts);
		}
	}

}
