/*
 * Turns an array of platform names into list rows, each with a name on the left and a status on
 * the right, and acts on row clicks. Both the status text and the click branch on c.f(platform).
 * When it is true, the status shows c.e(platform) and a click calls c.b and then refreshes.
 * Otherwise the status shows the srec_bind_the_platform string, and a click starts c.a with a
 * callback that refreshes on one outcome and shows a failure toast on another.
 */
package cn.milalia.gui.landscape;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.a.c;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.util.HashMap;

/** 文件描述：第三方平台绑定的适配器 */
public class PlatformBindAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Replaced as a whole by setPlatforms; null counts as an empty list.
	 */
	private String[] platforms;

	public void setPlatforms(String[] platforms) {
		this.platforms = platforms;
	}
	
	public int getCount() {
		return platforms == null ? 0 : platforms.length;
	}

	public Object getItem(int position) {
		return getPlatform(position);
	}
	
	public String getPlatform(int position) {
		return platforms == null ? null : platforms[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		LinearLayout llItem;
		// A new row is built only when none is recycled. The name must stay child 0 and the status
		// child 1, because the lookups below rely on that order.
		if (convertView == null) {
			llItem = new LinearLayout(context);
			int dp23 = GuiUtils.dp(23);
			llItem.setPadding(dp23, 0, dp23, 0);
			TextView tvName = new TextView(context);
			tvName.setTextColor(0xffffffff);
			int textSize = GuiUtils.dp(18);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tvName.setSingleLine();
			tvName.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, GuiUtils.dp(68));
			llItem.addView(tvName, lpName);
			TextView tvStatus = new TextView(context);
			tvStatus.setTextColor(0xffffffff);
			tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tvStatus.setSingleLine();
			tvStatus.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lpStatus = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lpStatus.weight = 1;
			llItem.addView(tvStatus, lpStatus);
		} else {
			llItem = (LinearLayout) convertView;
		}
		
		String platform = getPlatform(position);
		// The tag carries the platform to onClick, which gets it back with toString().
		llItem.setTag(new StringBuilder(platform));
		llItem.setOnClickListener(this);
		
		TextView tvName = (TextView) llItem.getChildAt(0);
		try {
			// The key is built from the lower-cased platform, so "Foo" gives "ssdk_foo". A failure
			// is logged and leaves the old text of a recycled row in place.
			int nameId = j.b(context, 
					"ssdk_" + platform.toLowerCase());
			tvName.setText(nameId);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		TextView tvStatus = (TextView) llItem.getChildAt(1);
		// A status failure is logged the same way and leaves the previous text in place.
		try {
			if (c.f(platform)) {
				String status = c.e(platform);
				tvStatus.setText(status);
			} else {
				int bindId = j.b(context, "srec_bind_the_platform");
				tvStatus.setText(bindId);
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		return llItem;
	}

	public void onClick(final View v) {
		String platform = v.getTag().toString();
		if (c.f(platform)) {
			// The list is refreshed right after c.b returns, so the status column re-reads c.f and
			// c.e.
			c.b(platform);
			notifyDataSetChanged();
		} else {
			// v is final so that the failure callback can take its context for the toast.
			c.a(platform, new c.a_2() {
				public void a(String platform, int action) {
				}
				
				public void a(String platform, int action, HashMap<String, Object> res) {
					// The refresh is passed to n.a inside a Handler.Callback rather than called
					// directly from this callback; handleMessage returns false.
					n.a(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							notifyDataSetChanged();
							return false;
						}
					});
				}
				
				public void a(String platform, int action, Throwable t) {
					n.a(0, new Handler.Callback() {
						public boolean handleMessage(Message msg) {
							Context context = v.getContext();
							int msgId = j.b(context, "srec_operation_failed");
							Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
							return false;
						}
					});
				}
				
			});
		}
	}

}
