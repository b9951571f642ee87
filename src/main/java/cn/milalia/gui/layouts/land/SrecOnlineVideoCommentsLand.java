/*
 * Builds a landscape comment panel: a header with an "add comment" text and a close view, a
 * ListView backed by CommentListAdapter, and an input row that stays hidden until it is asked for.
 * Tapping the add text shows the input row and focuses the edit field. The send text calls
 * submitComment, which allows one attempt per 5 seconds, rejects blank text, and posts through
 * MilaLiaApi.commentVideo. On success the field is cleared and the returned map is appended to the
 * adapter. setVideoId should be called before any submission, because both the post and the
 * adapter use that id.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.landscape.CommentListAdapter;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.c.b;
import com.mob.tools.c.d;
import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

import java.util.HashMap;

public class SrecOnlineVideoCommentsLand extends LinearLayout {

	private View commentsBackView;
	
	private ListView commentList;
	
	private EditText inputEdit;
	
	private LinearLayout inputLayout;
	
	private TextView addCommentText;
	
	private CommentListAdapter commentAdapter;
	
	private String videoId;
	
	/**
	 * Starts at 0, so the first submission always passes the 5-second check.
	 */
	private long lastCommentTime;
	
	public SrecOnlineVideoCommentsLand(Context context) {
		super(context);
		initView(context);
	}
	
	public SrecOnlineVideoCommentsLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SrecOnlineVideoCommentsLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		int p = GuiUtils.dp(16);
		setPadding(0, p, 0, 0);
		// The alpha byte 0xc1 makes the black background partly see-through.
		setBackgroundColor(0xc1000000);
		setOrientation(LinearLayout.VERTICAL);
		// The empty listener makes the panel clickable, so taps on its empty areas are consumed
		// and do not reach the views behind it.
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {}
		});
		
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(titleLayout, llp);
		
		addCommentText = new TextView(context);
		addCommentText.setSingleLine();
		addCommentText.setGravity(Gravity.CENTER_VERTICAL);
		addCommentText.setText(j.b(context, "srec_add_comment"));
		addCommentText.setTextColor(0xff187deb);
		addCommentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(17));
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.rightMargin = p;
		llp.leftMargin = p;
		// Weight 1 lets the add text take all header width not used by the close view.
		llp.weight = 1;
		titleLayout.addView(addCommentText, llp);
		
		addCommentText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The input row is shown and the edit field focused first, and then the field is
				// passed to d.a(...).b.
				inputLayout.setVisibility(View.VISIBLE);
				inputEdit.requestFocus();
				d.a(v.getContext()).b(inputEdit);
			}
		});
		
		commentsBackView = new View(context);
		try {
			Bitmap srcBitmap = b.a(context, j
					.a(context, "srec_comments_back_land"), GuiUtils.dp(29));
			llp = new LinearLayout.LayoutParams(
					srcBitmap.getWidth(),
					srcBitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = p;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				commentsBackView.setBackground(new BitmapDrawable(getResources(), srcBitmap));
			} else {
				commentsBackView.setBackgroundDrawable(new BitmapDrawable(getResources(), srcBitmap));
			}
			titleLayout.addView(commentsBackView, llp);
		} catch (Throwable t) {
			com.mob.tools.a.c prov = MilaLiaProvider.create();
			prov.logError(t);
		}
		
		commentsBackView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hiding the input row along with the panel means the next time the panel is
				// shown, the input row stays hidden until the add text is tapped.
				SrecOnlineVideoCommentsLand.this.setVisibility(View.GONE);
				inputLayout.setVisibility(View.GONE);
			}
		});
		
		commentList = new ListView(context);
		// An empty ColorDrawable selector and a transparent cache hint keep rows from drawing a
		// highlight or an opaque background over the translucent panel.
		commentList.setSelector(new ColorDrawable());
		commentList.setCacheColorHint(0x00000000);
		commentList.setDividerHeight(GuiUtils.dp(1));
		commentList.setDivider(new ColorDrawable(0xff393939));
		llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the list all the height between the header and the input row.
		llp.weight = 1;
		addView(commentList, llp);
		commentAdapter = new CommentListAdapter(getContext());
		commentList.setAdapter(commentAdapter);
		
		// 输入框
		inputLayout = new LinearLayout(context);
		inputLayout.setBackgroundColor(0xffffffff);
		int h=  GuiUtils.dp(47);
		llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				h);
		addView(inputLayout, llp);
		inputLayout.setVisibility(View.GONE);
		
		AsyncImageView avatarView = new AsyncImageView(context);
		int s = GuiUtils.dp(37);
		llp = new LinearLayout.LayoutParams(s, s);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = p;
		inputLayout.addView(avatarView, llp);
		// The signed-in user is read once, when the panel is built, so the avatar in the input row
		// shows that user from then on.
		HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
		avatarView.setRound(GuiUtils.dp(18));
		int res = j.a(context, "srec_default_user_icon");
		avatarView.a((String)user.get("avatar"), res);
		
		inputEdit = new EditText(context);
		llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(11);
		inputEdit.setSingleLine();
		inputEdit.setPadding(0, 0, 0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			inputEdit.setBackground(new ColorDrawable());
		} else {
			inputEdit.setBackgroundDrawable(new ColorDrawable());
		}
		inputEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		inputEdit.setTextColor(0xff666666);
		inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening a full-screen editor in
		// landscape, and IME_ACTION_DONE labels its action key Done.
		inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		inputLayout.addView(inputEdit, llp);
		
		TextView sendText = new TextView(context);
		sendText.setSingleLine();
		sendText.setGravity(Gravity.CENTER);
		sendText.setBackgroundResource(j.a(context, "srec_add_comment_back_land"));
		sendText.setText(j.b(context, "srec_ok"));
		sendText.setTextColor(0xffffffff);
		sendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(17));
		int hp = GuiUtils.dp(23);
		sendText.setPadding(hp, 0, hp, 0);
		llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		llp.rightMargin = p;
		llp.topMargin = llp.bottomMargin = GuiUtils.dp(8);
		inputLayout.addView(sendText, llp);
		sendText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is submitted before inputEdit is passed to d.a(...).a; the field is
				// cleared only later, in the success callback.
				submitComment(inputEdit.getText().toString());
				d.a(v.getContext()).a(inputEdit);
			}
		});
	}
	
	public void setVideoId(String videoId) {
		this.videoId = videoId;
		// The same id is handed to the adapter through setKeyword, so the list and new comments
		// refer to one video.
		commentAdapter.setKeyword(videoId);
	}
		
	/**
	 * Example: with lastCommentTime at 9000, a call at 12000 gives 3000 < 5000, so it shows the
	 * interval toast and returns with the time unchanged. A call at 15000 gives 6000, stores 15000
	 * and goes on. Because the time is stored before the blank check, an empty attempt also starts
	 * a new 5-second window.
	 */
	private void submitComment(String comment) {
		long currTime = System.currentTimeMillis();
		if (currTime - lastCommentTime < 5000) {
			int resId = j.b(getContext(), "srec_min_comment_interval_is_5_sec");
			Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}
		lastCommentTime = currTime;
		
		if (comment != null && comment.trim().length() > 0) {
			// success
			UploadResultHandler h = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					//清空输入框
					inputEdit.setText("");
					// 添加到界面上
					@SuppressWarnings("unchecked")
					HashMap<String, Object> comment = (HashMap<String, Object>)res;
					commentAdapter.addComment(comment);
				}
			};
			// The fail message is given as a resource name, not an id.
			h.setFailMessage("srec_operation_failed");
			MilaLiaApi.commentVideo(videoId, comment, h);	
		} else {
			// fail message
			int resId = j.b(getContext(), "srec_comment_can_not_be_empty");
			Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
		}
	}
}
