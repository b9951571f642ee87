/*
 * Shows a user's videos as horizontally paged screens of nine thumbnails in a 3 by 3 grid,
 * fetching 18 entries per server request. reload resets paging and calls loadPage, whose handler
 * appends the returned list to items, recomputes pageCount and calls d(). a(int, View, ViewGroup)
 * builds or reuses a grid view and fills slots position*9 to position*9+8 from items, while a(int,
 * int) requests more data when the last screen is reached. In edit mode each slot's checkbox adds
 * an "id-position" key to selected, and deletions count finished requests against deleteTotal
 * before reloading.
 */
package cn.milalia.gui.landscape;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.account.MyProfileDialog;
import cn.milalia.gui.account.OnlineVideoPage;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;
import cn.milalia.gui.page.SharePage;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.a_2;
import com.mob.tools.c.j;
import com.mob.tools.gui.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class VideoPageAdapter extends i {
	private Context context;
	/**
	 * Six dp in pixels, used for the grid's outer padding and as the width or height of every
	 * spacer view.
	 */
	private int spacing;
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * Number of nine-slot screens, the ceiling of items.size() / 9.
	 */
	private int pageCount;
	/**
	 * Next server page to request; responses whose page index differs from it are ignored.
	 */
	private int pageIndex;
	/**
	 * Video count reported by the server; a(int, int) compares it with items.size() to tell
	 * whether more pages remain.
	 */
	private int total;
	private a_2 host;
	private Dialog loadingDialog;
	private TextView sumView;
	/**
	 * When null, the signed-in user's own list is loaded and the stored "videos" count is kept in
	 * step with the server total.
	 */
	private String userId;
	/**
	 * Keys of checked slots in the form "id-position".
	 */
	private Vector<String> selected = new Vector<String>();
	private boolean editMode = false;
	/**
	 * Requests expected in the current delete batch; deletedCount is compared against it.
	 */
	private int deleteTotal = 0;
	private int deletedCount = 0;
	private Dialog deleteDialog;
	
	public VideoPageAdapter(Context c) {
		context = c;
		spacing = GuiUtils.dp(6);
		items = new ArrayList<HashMap<String,Object>>();
	}
	
	public void setHost(a_2 host) {
		this.host = host;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setSumView(TextView sumView) {
		this.sumView = sumView;
	}
	
	/**
	 * Setting pageIndex to 0 makes the next matching response clear items before appending, so the
	 * list is rebuilt from the first page.
	 */
	public void reload() {
		pageIndex = 0;
		total = 0;
		loadPage();
	}
	
	private void loadPage() {
		// Only one progress dialog is kept; an earlier one still showing is dismissed before a new
		// one replaces it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = GuiUtils.createProgressDialog(host.u());
		loadingDialog.show();
		
		UploadResultHandler hResult = new UploadResultHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object arg0) {
				int pageindex = 0;
				HashMap<String, Object> response = (HashMap<String, Object>) arg0;
				ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) response.get("list");
				if (list == null) {
					list = new ArrayList<HashMap<String, Object>>();
				}
				// An empty result clears items only for the first page; total is then set to
				// items.size(), so a(int, int) stops asking for more.
				if (list.size() <= 0) {
					if (pageIndex == 0) {
						items.clear();
					}
					total = items.size();
					updatePageCount();
					VideoPageAdapter.this.d();
				} else {
					pageindex = (Integer) response.get("pageindex");
					// 防止重复触发加载事件带来的索引增长
					if (pageindex == pageIndex) {
						// Duplicate or stale responses fail this check: if two requests for page 1
						// both return, the first moves pageIndex to 2 and the second is dropped.
						if (pageindex == 0) {
							// 如果是第一页，那么清空list
							items.clear();
						}
						pageIndex = pageindex + 1;
						total = (Integer) response.get("total");
						
						// A failure while updating the count text is only logged, so the list is
						// still appended below.
						try {
							if (userId == null) {
								HashMap<String, Object> signInUser = SessionStore.getInstance().getSignInUser();
								int oldVideos = (Integer) signInUser.get("videos");
								// The stored user and the text change only when the server total
								// differs from the cached count.
								if (oldVideos != total) {
									signInUser.put("videos", total);
									SessionStore.getInstance().setSignInUser(signInUser);
									int res = j.b(context, "srec_video_sum");
									String text = context.getString(res, String.valueOf(signInUser.get("videos")));
									sumView.setText(text);
								}
							} else {
								int res = j.b(context, "srec_video_sum");
								String text = context.getString(res, total);
								sumView.setText(text);
							}
						} catch(Throwable t) {
							MilaLiaProvider.getShared().logError(t);
						}
						
						items.addAll(list);
						updatePageCount();
						VideoPageAdapter.this.d();
					}
				}
			}
		};
		hResult.setDialog(loadingDialog);
		// Eighteen entries per request fill exactly two nine-slot screens.
		MilaLiaApi.getUserVideoList(userId, pageIndex, 18, hResult);
	}
	
	private void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		
		// Ceiling division: 20 items give 20 / 9 = 2, and 2 * 9 = 18 < 20, so pageCount becomes 3.
		pageCount = items.size() / 9;
		if ((pageCount * 9) < items.size()) {
			pageCount++;
		}
	}
	
	@Override
	public int b() {
		return pageCount;
	}
	
	@Override
	public View a(int position, View view, ViewGroup parent) {
		// A new grid stores its slot array in the view tag, so a recycled view is only rebound.
		// Screen 2, for example, binds items 18 to 26.
		if (view == null) {
			InnerHorizontalScrollPager pager = new InnerHorizontalScrollPager(position, parent);
			view = pager.pager;
			view.setTag(pager.itemArray);
		}
		
		SrecVideoListItemLand[] itemArray = (SrecVideoListItemLand[]) view.getTag();
		for (int i = 0; i < itemArray.length; i++) {
			bindItem(position * 9 + i, itemArray[i]);
		}
		
		return view;
	}
	
	private void bindItem(int position, SrecVideoListItemLand item) {
		// Slots past the end are made INVISIBLE rather than GONE, so a partly filled last screen
		// keeps its grid shape.
		if (position >= items.size()) {
			item.setVisibility(View.INVISIBLE);
		} else {
			item.setVisibility(View.VISIBLE);
			final HashMap<String, Object> map = items.get(position);
			// The click handler reads the item map back from this tag.
			item.setTag(map);
			
			int resid = j.a(context, "srec_dialog_bg");
			String poster = (String) map.get("poster");
			item.thumbnailView.a(poster, resid);
			
			int views = (Integer) map.get("views");
			item.viewsText.setText(String.valueOf(views));
			
			int comments = (Integer) map.get("comments");
			item.commentsText.setText(String.valueOf(comments));
			
			int likes = (Integer) map.get("likes");
			item.likesText.setText(String.valueOf(likes));
			
			int intLength = (Integer) map.get("length");
			String length = MilaLiaApi.formatTime(intLength);
			item.timeText.setText(length);
			
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					HashMap<String, Object> data = (HashMap<String, Object>) v.getTag();
					OnlineVideoPage page = new OnlineVideoPage();
					// The host is MyProfileDialog (my videos) or the SharePage of MyProfilePage2.
					page.setCover(host instanceof MyProfileDialog ? ((MyProfileDialog) host).getBackground()
							: ((SharePage) host).getBackground());
					page.setVideoId((String) data.get("id"));
					page.a(context, null);
				}
			});
			
			
			// The single-item delete passes the slot's index in items as a string, matching the
			// form used by the selection keys.
			item.deleteText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					confirmDelete((String) map.get("id"), position + "");
				}
			});
					
			if (editMode) {
				item.selectCheckBox.setVisibility(View.VISIBLE);
				item.selectCheckBox.setTag(map);
				// The key combines id and list index, so each slot's check state is tracked
				// separately.
				final String s = (String) map.get("id") + "-" + position;
				// The old listener is removed first because this view may be recycled; otherwise
				// restoring the checked state would add or remove another slot's key.
				item.selectCheckBox.setOnCheckedChangeListener(null);
				if (selected.contains(s)) {
					item.selectCheckBox.setChecked(true);
				} else {
					item.selectCheckBox.setChecked(false);
				}
				
				item.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							selected.add(s);
						} else {
							if (selected.contains(s)) {
								selected.remove(s);
							}
						}
					}
				});
			} else {
				item.selectCheckBox.setVisibility(View.GONE);
				// Outside edit mode a no-op listener replaces any listener left from an earlier
				// binding of this recycled view.
				item.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					}
				});
			}
		}
	}
	
	@Override
	public void a(int nextPage, int total) {
		// With 18 items loaded (pageCount 2) and total 30, reaching screen 1 requests the next
		// server page.
		if (nextPage == pageCount - 1 && items != null && this.total > items.size()) {
			loadPage();
		}
	}
	
	/**
	 * Clearing the selection and reloading rebinds every slot with or without its checkbox.
	 */
	public void setEditMode(boolean enable) {
		editMode = enable;
		selected.clear();
		reload();
	}
	
	public void deleteSelected() {
		if (selected.size() > 0) {
			confirmDeleteSelected();
		} else {
			int resId = j.b(context, "srec_info_slectvideo");
			// The toast is shown only when the value from j.b is positive.
			if (resId > 0) {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void confirmDeleteSelected() {
		int titleRes = j.b(context, "srec_info_tip");
		int msgRes = j.b(context, "srec_del_video_tip");
		int yesRes = j.b(context, "srec_yes");
		int noRes = j.b(context, "srec_cancel");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog ad = builder.setTitle(titleRes)
		.setMessage(msgRes)
		.setNegativeButton(noRes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(yesRes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A progress dialog that is already showing is reused instead of creating another.
				if (deleteDialog == null || !deleteDialog.isShowing()) {
					deleteDialog = GuiUtils.createProgressDialog(context);
				}
				deleteDialog.show();
				// The count is taken before the loop empties selected. Removing from the end means
				// Vector.remove(i) never shifts an entry not yet visited.
				deleteTotal = selected.size();
				deletedCount = 0;
				for (int i =  deleteTotal- 1; i >= 0; i--) {
					String id_position = selected.remove(i);
					// The first part is the id and the second is the list index.
					String[] arr = id_position.split("-");
					deleteItem(arr[0], arr[1]);
				}
			}
		})
		.create();
		ad.show();
	}
	
	private void confirmDelete(final String id, final String position) {
		int titleRes = j.b(context, "srec_info_tip");
		int msgRes = j.b(context, "srec_del_video_tip");
		int yesRes = j.b(context, "srec_yes");
		int noRes = j.b(context, "srec_cancel");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog ad = builder.setTitle(titleRes)
		.setMessage(msgRes)
		.setNegativeButton(noRes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(yesRes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A single delete is a batch of one, so the first completion count that reaches 1
				// closes the dialog and reloads.
				deleteTotal = 1;
				deletedCount = 0;
				deleteItem(id, position);
			}
		})
		.create();
		ad.show();
	}
	
	private void deleteItem(final String id, final String position) {
		// An empty id sends no request, so nothing is counted toward deleteTotal for it.
		if (!TextUtils.isEmpty(id)) {
			UploadResultHandler hResult = new UploadResultHandler() {
				@Override
				public void onSuccess(Object arg0) {
					// onSuccess and onFinish each add one to deletedCount; the dialog is dismissed
					// and the list reloaded when the count equals deleteTotal.
					deletedCount++;
					if (deletedCount == deleteTotal) {
						if (deleteDialog != null) {
							deleteDialog.dismiss();
						}
						reload();
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					deletedCount++;
					if (deletedCount == deleteTotal) {
						reload();
						if (deleteDialog != null) {
							deleteDialog.dismiss();
						}
					}
				}
			};
			// The handler receives this message key for a failed request.
			hResult.setFailMessage("srec_operation_failed");
			MilaLiaApi.deleteVideo(id, hResult);
		}
	}
	
	/** 横向滚动，每屏的内容为3*3的表格形式 */
	private class InnerHorizontalScrollPager {
		public LinearLayout pager;
		public SrecVideoListItemLand[] itemArray;
		
		/**
		 * Cell size comes from the parent's size at creation: a 900 by 600 parent with 12 px
		 * spacing gives cells (900 / 3) - 12 = 288 wide and (600 - 24) / 3 = 192 high. Recycled
		 * grids keep these sizes.
		 */
		public InnerHorizontalScrollPager(int position, ViewGroup parent) {
			pager = new LinearLayout(context);
			pager.setPadding(spacing / 2, 0, spacing / 2, 0);
			pager.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 lets the three rows share the grid's height equally.
			tl.weight = 1;
			LinearLayout.LayoutParams il = new LinearLayout.LayoutParams((parent.getWidth() / 3) - spacing, 
					(parent.getHeight() - spacing * 2) / 3);
			LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(spacing, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams ml = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacing);
			
			itemArray = new SrecVideoListItemLand[9];
			for (int i = 0; i < 3; i++) {
				LinearLayout row = new LinearLayout(context);
				pager.addView(row, tl);
				for (int j = 0; j < 3; j++) {
					itemArray[i * 3 + j] = new SrecVideoListItemLand(context);
					@SuppressWarnings("deprecation")
					int width = il.width;
					// The thumbnail is sized to fill its cell.
					itemArray[i * 3 + j].thumbnailView.getLayoutParams().width = width;
					itemArray[i * 3 + j].thumbnailView.getLayoutParams().height = il.height;
					row.addView(itemArray[i * 3 + j], il);
				}
				
				// spacer between first and second item
				View specView = new View(context);
				// The spacers are inserted after all three cells have been added, giving the order
				// cell, spacer, cell, spacer, cell.
				row.addView(specView, 1, sl);
				// spacer between second and third item
				specView = new View(context);
				row.addView(specView, 3, sl);
			}
			
			// spacer between first and second row
			View specView = new View(context);
			pager.addView(specView, 1, ml);
			// spacer between second and third row
			specView = new View(context);
			pager.addView(specView, 3, ml);
		}
	}
	
}
