/*
 * Shows one category of online videos as a paged grid of nine cells, fetched from
 * MilaLiaApi.getAppVideos eighteen at a time. reload, or a change of category, resets pageIndex
 * and total. loadPage sends the request, and its reply handler appends the items, advances
 * pageIndex, recomputes pageCount and calls d(). The view method builds a 3 by 3 grid once per
 * recycled view and binds nine consecutive items into it, hiding cells past the end. When the
 * given position is the last grid page and total exceeds the loaded count, the next server page is
 * fetched.
 */
package cn.milalia.gui.landscape;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;
import cn.milalia.gui.page.UploadPage;
import cn.milalia.gui.account.OnlineVideoPage;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.i;

import java.util.ArrayList;
import java.util.HashMap;

/** 横屏模式下的云端分类列表的适配器 */
public class CategoryVideoAdapter extends i {
	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * Count reported by the server. An empty reply sets it to the loaded size, so the last-page
	 * check asks for nothing more.
	 */
	private int total;
	private int pageCount;
	/**
	 * Next server page to request. It starts at 0 and goes up by one for each accepted reply.
	 */
	private int pageIndex;
	/**
	 * Gap in pixels between cells. The root layout uses half of it on each side.
	 */
	private int padding;
	// the default order (4) until a tab is chosen, as MainPage's tabs take it
	private int category = 4;
	private a_2 host;
	private Dialog loadingDialog;

	public CategoryVideoAdapter(Context context) {
		this.context = context;
		this.padding = GuiUtils.dp(6);
		this.items = new ArrayList<HashMap<String, Object>>();
	}

	public void setHost(a_2 host) {
		this.host = host;
	}

	/**
	 * Only a real change resets paging. Items already loaded stay until a page-0 reply for the new
	 * category clears them.
	 */
	public void setCategory(int category) {
		if (this.category != category) {
			this.category = category;
			this.pageIndex = 0;
			this.total = 0;
		}
	}

	public int getCategory() {
		return this.category;
	}

	public void reload() {
		this.pageIndex = 0;
		this.total = 0;
		loadPage();
	}

	private void loadPage() {
		// A dialog still open from an earlier request is closed, so only one shows at a time.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		loadingDialog = GuiUtils.createProgressDialog(host.u());
		loadingDialog.show();

		// Captured at request time so the reply can be checked against the category that is
		// current when it arrives.
		final int requestCategory = category;
		UploadResultHandler handler = new UploadResultHandler() {
			@Override
			public void onSuccess(Object results) {
				HashMap<String, Object> map = (HashMap<String, Object>) results;
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("list");
				if (list == null) {
					list = new ArrayList<HashMap<String, Object>>();
				}

				if (list.size() > 0) {
					int pageIndex = (Integer) map.get("pageindex");
					// Replies for a page other than the expected one, or for an earlier category, are
					// dropped. This keeps stale or repeated replies out of the list.
					if (pageIndex == CategoryVideoAdapter.this.pageIndex && requestCategory == category) {
						// Only the first page replaces the list; later pages append to it.
						if (pageIndex == 0) {
							items.clear();
						}
						CategoryVideoAdapter.this.pageIndex = pageIndex + 1;
						total = (Integer) map.get("total");
						items.addAll(list);

						updatePageCount();
						CategoryVideoAdapter.this.d();
					}
				} else {
					// An empty reply for page 0 empties the grid. For a later page it keeps what
					// is loaded, and total drops to the loaded size.
					if (CategoryVideoAdapter.this.pageIndex == 0) {
						items.clear();
					}
					total = items.size();
					updatePageCount();
					CategoryVideoAdapter.this.d();
				}
			}
		};
		handler.setDialog(loadingDialog);
		// Eighteen items per request fill two nine-cell grid pages.
		MilaLiaApi.getAppVideos(null, pageIndex, 18, category, handler);
	}

	private void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		// Rounds up: 20 items give 20/9 = 2 full pages, and 18 < 20 adds a partial one, so 3.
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
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			llp.weight = 1f;

			// With a 900 px parent and 12 px padding, each cell is 900/3 - 12 = 288 px wide. A 612
			// px tall parent gives rows of (612 - 24)/3 = 196 px.
			final int w = parent.getWidth() / 3 - this.padding;
			final int h = (parent.getHeight() - this.padding * 2) / 3;
			LinearLayout.LayoutParams rowLlp = new LinearLayout.LayoutParams(w, h);
			LinearLayout.LayoutParams colLlp = new LinearLayout.LayoutParams(this.padding,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams splitLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					this.padding);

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
				// The spacer inserted at index 1 sits after the first cell, which shifts the later
				// cells, so index 3 falls after the second cell.
				rowLayout.addView(new View(context), 3, colLlp);
			}

			// Same index trick for rows: spacers go after rows one and two, leaving five children.
			rootLayout.addView(new View(context), 1, splitLlp);
			rootLayout.addView(new View(context), 3, splitLlp);
			convertView = rootLayout;
			convertView.setTag(holders);
		} else {
			// A recycled view carries its nine holders in its tag, so nothing is looked up by id.
			holders = (SrecVideoListItemLand[]) convertView.getTag();
		}

		for (int i = 0; i < holders.length; i++) {
			// Grid page position covers items position*9 to position*9+8; for example, position 2
			// binds items 18 to 26.
			bindItem(position * 9 + i, holders[i]);
		}
		return convertView;
	}

	private void bindItem(int itemPos, SrecVideoListItemLand holder) {
		// Cells past the loaded items become INVISIBLE rather than GONE, so the grid keeps its
		// shape.
		if (itemPos >= items.size()) {
			holder.setVisibility(View.INVISIBLE);
			return;
		}

		holder.setVisibility(View.VISIBLE);
		HashMap<String, Object> data = items.get(itemPos);
		// The tag holds the item map, so the click handler reads whichever item is bound at the
		// moment.
		holder.setTag(data);

		int rid = j.a(context, "srec_dialog_bg");
		String posterPath = (String) data.get("poster");
		holder.thumbnailView.a(posterPath, rid);

		// Each item map must hold Integer values for views, comments, likes and length. A missing
		// key fails on unboxing.
		int views = (Integer) data.get("views");
		holder.viewsText.setText(String.valueOf(views));

		int comments = (Integer) data.get("comments");
		holder.commentsText.setText(String.valueOf(comments));

		int likes = (Integer) data.get("likes");
		holder.likesText.setText(String.valueOf(likes));

		int len = (Integer) data.get("length");
		String timeok = MilaLiaApi.formatTime(len);
		holder.timeText.setText(timeok);

		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> vdata = (HashMap<String, Object>) v.getTag();
				OnlineVideoPage page = new OnlineVideoPage();
				// Requires host to be an UploadPage; any other host throws ClassCastException
				// here.
				page.setCover(((UploadPage) host).getBackground());
				page.setVideoId((String) vdata.get("id"));
				page.a(context, null);
			}
		});
	}

	@Override
	public void a(int position, int arg1) {
		// With 18 of 40 items loaded, pageCount is 2, so position 1 triggers the request for
		// server page 1.
		if (position == pageCount - 1) {
			if (items != null && total > items.size()) {
				loadPage();
			}
		}
	}
}
