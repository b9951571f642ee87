/*
 * Pages comments for one keyword through MilaLiaApi.getVideoComments, requesting 20 per page, and
 * adds a tappable footer row while the server's total is larger than what is loaded. setKeyword
 * starts a fresh load, and each footer click asks for the page at pageIndex. The response callback
 * advances pageIndex, replaces total and merges the new comments. addComment puts a local comment
 * on top and raises total, so the footer count stays consistent.
 */
package cn.milalia.gui.landscape;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.land.SrecOnlineVideoCommentsItemLand;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.c.j;

import java.util.ArrayList;
import java.util.HashMap;

/** 文件描述：评论列表的适配器 */
@SuppressWarnings("unchecked")
public class CommentListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Loaded comments in display order; the response for page 0 clears it before merging.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private String keyword;
	/**
	 * Next page to request. It advances only when a matching response lands, so it also tells
	 * which response is awaited.
	 */
	private int pageIndex;
	/**
	 * Comment count reported by the server, which decides whether the footer row exists.
	 */
	private int total;

	public CommentListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<HashMap<String,Object>>();
	}
	
	public Object getItem(int position) {
		return getComment(position);
	}
	
	/**
	 * Only a changed keyword resets paging. The old comments stay visible until page 0 for the new
	 * keyword arrives and clears them.
	 */
	public void setKeyword(String keyword) {
		if (this.keyword == null || !this.keyword.equals(keyword)) {
			this.keyword = keyword;
			pageIndex = 0;
			total = 0;
			loadNextPage();
		}
	}
	
	private void loadNextPage() {
		// Captured so a late response can be matched against the keyword that was in force when
		// the request was made.
		final String requestKeyword = keyword;
		UploadResultHandler uiCallback = new UploadResultHandler() {

			@Override
			public void onSuccess(Object res) {
				HashMap<String, Object> data = (HashMap<String, Object>) res;
				int pageIndex = (Integer) data.get("pageindex");
				// Responses for any page other than the one awaited, or for an earlier keyword, are
				// dropped, so a repeated footer click appends a page only once.
				if (pageIndex == CommentListAdapter.this.pageIndex
						&& TextUtils.equals(requestKeyword, keyword)) {
					if (pageIndex == 0) {
						items.clear();
					}
					
					CommentListAdapter.this.pageIndex = pageIndex + 1;
					// Each accepted page overwrites total, replacing any increments made by
					// addComment since the last page.
					total = (Integer) data.get("total");
					ArrayList<HashMap<String, Object>> items 
							= (ArrayList<HashMap<String, Object>>) data.get("list");
					if (items == null) {
						items = new ArrayList<HashMap<String,Object>>();
					}
					// A comment added here shifts the server's pages by one, so a comment already
					// shown can come again; it is skipped.
					for (HashMap<String, Object> item : items) {
						if (!CommentListAdapter.this.items.contains(item)) {
							CommentListAdapter.this.items.add(item);
						}
					}
					notifyDataSetChanged();
				}
			}
			
		};
		MilaLiaApi.getVideoComments(keyword, pageIndex, 20, uiCallback);
	}

	public int getCount() {
		// One extra row is added for the footer while comments remain unloaded: total 45 with 20
		// loaded gives 21 rows, and the footer sits at position 20.
		return items.size() + (total > items.size() ? 1 : 0);
	}
	
	public HashMap<String, Object> getComment(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep ListView from handing a footer TextView to getCommentView or a comment
	 * item to getFooterView, so the casts in both methods hold.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		return position < items.size() ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemViewType(position) == 0
				? getCommentView(position, convertView, parent)
				: getFooterView(convertView, parent);
	}
	
	private View getCommentView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new SrecOnlineVideoCommentsItemLand(context);
		}
		
		SrecOnlineVideoCommentsItemLand item = (SrecOnlineVideoCommentsItemLand) convertView;
		HashMap<String, Object> comment = getComment(position);
		item.bindData(comment);
		
		return item;
	}
	
	private View getFooterView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			TextView tvFooter = new TextView(parent.getContext());
			convertView = tvFooter;
			tvFooter.setGravity(Gravity.CENTER);
			// The listener is set only when the footer is created; a recycled footer keeps it.
			tvFooter.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					loadNextPage();
				}
				
			});
		}
		
		TextView tvFooter = (TextView) convertView;
		if (total > items.size()) {
			Context context = parent.getContext();
			int pageHint = j.b(context, 
					"srec_click_for_next_page");
			tvFooter.setText(pageHint);
			tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
			tvFooter.setMinHeight(GuiUtils.dp(48));
		} else {
			tvFooter.setText("");
			tvFooter.setMinHeight(0);
		}
		
		return convertView;
	}
	
	public void addComment(HashMap<String, Object> comment) {
		// Putting the comment on top and raising total by one keeps the footer arithmetic right:
		// 20 of 45 shown becomes 21 of 46, which still leaves one footer.
		items.add(0, comment);
		total++;
		notifyDataSetChanged();
	}

}
