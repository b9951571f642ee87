/*
 * Shows online videos matching an optional keyword as a paged grid of nine cells, fetched from
 * MilaLiaApi.getAppVideos eighteen at a time with the category fixed at 4. reload resets paging,
 * and requestPage sends the request; the reply handler appends items, advances pageIndex,
 * recomputes pageCount and calls d(). On each accepted reply it also rewrites sumText with the
 * server total when that differs from the signed-in user's stored video count. The view method
 * builds a 3 by 3 grid once per recycled view and binds nine items. Reaching the last grid page
 * while total exceeds the loaded count fetches the next page.
 */
package cn.milalia.gui.landscape;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;
import cn.milalia.gui.account.MyProfileDialog;
import cn.milalia.gui.account.OnlineVideoPage;
import cn.milalia.gui.page.ShareEditPage;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.i;

import java.util.ArrayList;
import java.util.HashMap;

/** 横屏模式下的云端视频列表的适配器 */
public class RemoteVideoAdapter extends i {
	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * Count from the server. An empty reply sets it to the loaded size, so the last-page check
	 * asks for nothing more.
	 */
	private int total;
	private int pageCount;
	/**
	 * Next server page to request, from 0 upward by one for each accepted reply.
	 */
	private int pageIndex;
	private int padding;
	/**
	 * Passed unchanged to getAppVideos; it stays null until setKeyword is called.
	 */
	private String keyword;
	/**
	 * Needed only when the server total differs from the stored count. If it is unset, that update
	 * fails and is logged.
	 */
	private TextView sumText;
	private a_2 host;
	private Dialog loadingDialog;
	
	public RemoteVideoAdapter(Context context) {
		this.context = context;
		this.padding = GuiUtils.dp(6);
		this.items = new ArrayList<HashMap<String,Object>>();
	}
	
	public void setHost(a_2 host) {
		this.host = host;
	}
	
	/**
	 * Applies to the next request; reload starts the new search from page 0.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setSumText(TextView sumText) {
		this.sumText = sumText;
	}
	
	public void reload() {
		this.pageIndex = 0;
		this.total = 0;
		requestPage();
	}
	
	private void requestPage() {
		// A dialog still open from an earlier request is closed, so only one shows at a time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();	
		}
		
		loadingDialog = GuiUtils.createProgressDialog(context);
		loadingDialog.show();
		
		UploadResultHandler handler = new UploadResultHandler() {
			@Override
			public void onSuccess(Object results) {
				HashMap<String, Object> map = (HashMap<String, Object>) results;
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("list");
				if (list == null) {
					list = new ArrayList<HashMap<String,Object>>();
				}
				if (list.size() > 0) {
					int pageIndex = (Integer)map.get("pageindex");
					// Only a reply for the page currently expected is taken, so a repeated or late
					// reply is dropped. There is no category check because the category never
					// changes.
					if (pageIndex == RemoteVideoAdapter.this.pageIndex) {
						if (pageIndex == 0) {
							items.clear();
						}
						RemoteVideoAdapter.this.pageIndex = pageIndex + 1;
						total = (Integer)map.get("total");
						
						// 刷新个人工具条上的视频数量
						try {
							// Any failure here, such as a missing user map or a missing videos
							// value, is caught and logged.
							HashMap<String, Object> userInfo = SessionStore.getInstance().getSignInUser();
							int videoCount = (Integer) userInfo.get("videos");
							// The text changes only on a mismatch: a stored count of 12 and a
							// total of 14 show the string built from 14.
							if (videoCount != total) {
								int resId = j.b(context, "srec_video_sum");
								String sumString = context.getString(resId, String.valueOf(total));
								sumText.setText(sumString);
							}
						} catch(Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
						// Appending after the try block means a failed count update never blocks
						// the new items.
						items.addAll(list);
						
						updatePageCount();
						RemoteVideoAdapter.this.d();
					}
				} else {
					// An empty reply for page 0 empties the grid; for a later page it keeps what
					// is loaded.
					if (RemoteVideoAdapter.this.pageIndex == 0) {
						items.clear();
					}
					total = items.size();
					updatePageCount();
					RemoteVideoAdapter.this.d();
				}
			}
		};
		handler.setDialog(loadingDialog);
		// Eighteen items per request fill two nine-cell grid pages.
		MilaLiaApi.getAppVideos(keyword, pageIndex, 18, 4, handler);
	}
	
	private void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		// Rounds up: 10 items give 10/9 = 1, and 9 < 10 adds one, so 2 pages.
		pageCount = items.size() / 9;
		if (pageCount * 9 < items.size()) {
			pageCount++;
		}
	}
	
	@Override
	public int b() {
		return pageCount;
	}

	@Override
	public View a(int position, View convertView, ViewGroup parent) {
		SrecVideoListItemLand[] holders;
		if (convertView == null) {
			LinearLayout rootLayout = new LinearLayout(context);
			int padding = this.padding / 2;
			rootLayout.setPadding(padding, 0, padding, 0);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llp.weight = 1f;
			
			// With a 900 px parent and 12 px padding, each cell is 288 px wide. A 612 px tall
			// parent gives rows of (612 - 24)/3 = 196 px.
			final int w = parent.getWidth() / 3 - this.padding;
			final int h = (parent.getHeight() - this.padding * 2) / 3;
			LinearLayout.LayoutParams rowLlp = new LinearLayout.LayoutParams(w, h);
			LinearLayout.LayoutParams colLlp = new LinearLayout.LayoutParams(this.padding, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams splitLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.padding);
			
			holders = new SrecVideoListItemLand[9];
			for (int row = 0; row < 3; row++) {
				LinearLayout rowLayout = new LinearLayout(context);
				rootLayout.addView(rowLayout, llp);
				for (int col = 0; col < 3; col++) {
					holders[row * 3 + col] = new SrecVideoListItemLand(context);
					holders[row * 3 + col].thumbnailView.getLayoutParams().width = rowLlp.width;
					holders[row * 3 + col].thumbnailView.getLayoutParams().height = rowLlp.height;
					
					rowLayout.addView(holders[row * 3 + col], rowLlp);
				}
				
				// 在三列之间插入分隔
				rowLayout.addView(new View(context), 1, colLlp);
				// The first spacer shifts the later cells, so index 3 lands between the second and
				// third cells.
				rowLayout.addView(new View(context), 3, colLlp);
			}
			
			// Spacers go after rows one and two, leaving five children in the root.
			rootLayout.addView(new View(context), 1, splitLlp);
			rootLayout.addView(new View(context), 3, splitLlp);
			convertView = rootLayout;
			convertView.setTag(holders);
		} else {
			// A recycled view keeps its nine holders in its tag.
			holders = (SrecVideoListItemLand[]) convertView.getTag();
		}
		
		for (int i = 0; i < holders.length; i++) {
			// Page position binds items position*9 to position*9+8; for example, position 1 binds
			// items 9 to 17.
			bindItem(position * 9 + i, holders[i]);
		}
		return convertView;
	}

	private void bindItem(int itemPos, SrecVideoListItemLand holder) {
		// Cells past the loaded items become INVISIBLE, so the grid keeps its shape.
		if (itemPos >= items.size()) {
			holder.setVisibility(View.INVISIBLE);
			return;
		}
		
		holder.setVisibility(View.VISIBLE);
		HashMap<String, Object> data = items.get(itemPos);
		// The tag holds the item map, so the click handler reads the item bound at the moment.
		holder.setTag(data);
		
		int rid = j.a(context, "srec_dialog_bg");
		String posterPath = (String) data.get("poster");
		holder.thumbnailView.a(posterPath, rid);
		
		// Each item map must hold Integer views, comments, likes and length values; a missing key
		// fails on unboxing.
		int views = (Integer) data.get("views");
		holder.viewsText.setText(String.valueOf(views));
		
		int comments = (Integer) data.get("comments");
		holder.commentsText.setText(String.valueOf(comments));
		
		int likes = (Integer) data.get("likes");
		holder.likesText.setText(String.valueOf(likes));
		
		int len = (Integer) data.get("length");
		// CategoryVideoAdapter formats the same length field with formatTime; this grid uses
		// formatTimeAgo.
		String timeok = MilaLiaApi.formatTimeAgo(len);
		holder.timeText.setText(timeok);
		
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> vdata = (HashMap<String, Object>)v.getTag();
				OnlineVideoPage page = new OnlineVideoPage();
				// The host is the ShareEditPage that MyProfilePage runs in.
				page.setCover(((ShareEditPage) host).getBackground());
				page.setVideoId((String)vdata.get("id"));
				page.a(context, null);
			}
		});
	}

	@Override
	public void a(int position, int arg1) {
		// With 18 of 30 items loaded, pageCount is 2, so position 1 requests server page 1.
		if (position == pageCount - 1) {
			if (items != null && total > items.size()) {
				requestPage();
			}
		}
	}
	
}
