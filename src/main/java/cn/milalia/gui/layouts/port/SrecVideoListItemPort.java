/*
 * Builds, entirely in code, one list row for a video entry and exposes its child views as public
 * fields for a caller to fill with data. Each constructor records whether a delete box is wanted
 * and then calls initLayout, which reads PageController's mode once and builds one of two
 * arrangements. The portrait path stacks a header row, a cover block, a title and a row of like,
 * comment, optional delete and play-count boxes. The landscape path puts the cover at left with
 * title, counts and avatar to its right. Both paths write the same shared fields, but landscape
 * leaves nickname, okIcon, likeLayout, dislikeIcon and deleteText null, so callers must check
 * them.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.PageController;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.AsyncImageView;

public class SrecVideoListItemPort extends LinearLayout {

	/**
	 * Callers set images and text on these public views after construction; until then the
	 * placeholder texts set during building ("0", "00:00") are shown.
	 */
	public AsyncImageView avatar;
	public TextView nickname;
	public TextView subtitle;
	public View okIcon;
	public TextView title;
	public AsyncImageView cover;
	public TextView duration;
	/**
	 * Carries id 1 so the other boxes in the action row can be placed relative to it.
	 */
	public RelativeLayout likeLayout;
	public View dislikeIcon;
	public TextView likeCount;
	public TextView commentCount;
	public TextView playCount;
	/**
	 * Created only in portrait mode when showDelete was true at construction; otherwise it stays
	 * null.
	 */
	public TextView deleteText;
	/**
	 * Read only inside addActionButtons during construction; being private and assigned only by
	 * the constructors, it cannot add or remove the delete box later.
	 */
	private boolean showDelete;

	/**
	 * The three framework-style constructors all build without a delete box; only the boolean
	 * constructor below can turn it on.
	 */
	public SrecVideoListItemPort(Context context) {
		super(context);
		showDelete = false;
		initLayout(context);
	}

	public SrecVideoListItemPort(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		showDelete = false;
		initLayout(context);
	}

	public SrecVideoListItemPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		showDelete = false;
		initLayout(context);
	}

	/**
	 * Requests the delete box, which is honoured only when the portrait layout is chosen.
	 */
	public SrecVideoListItemPort(Context context, boolean showDelete) {
		super(context);
		// Must be assigned before initLayout, which reads it while building the action row.
		this.showDelete = showDelete;
		initLayout(context);
	}

	private void initLayout(Context context) {
		// mode 1 selects the portrait arrangement, any other mode the landscape one
		if (PageController.getMode() == 1) {
			buildPortraitLayout(context);
		} else {
			buildLandscapeLayout(context);
		}
	}

	/**
	 * Adds four children to this vertical layout: header row, cover block, title text and action
	 * row, in that top-to-bottom order.
	 */
	private void buildPortraitLayout(Context context) {
		setBackgroundColor(0xffffffff);
		setOrientation(VERTICAL);

		LinearLayout ll0 = new LinearLayout(context);
		// ll0 keeps LinearLayout's default horizontal orientation, so avatar, text column and
		// okIcon sit side by side.
		addView(ll0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addAvatarAndInfo(ll0, context);

		RelativeLayout rlCover = new RelativeLayout(context);
		// Full width with a fixed height from GuiUtils.dp(202); the block's background color sits
		// behind the cover image added in addCover.
		LayoutParams lpCover = new LayoutParams(LayoutParams.MATCH_PARENT,
				GuiUtils.dp(202));
		rlCover.setBackgroundColor(0xfff5f5f5);
		addView(rlCover, lpCover);
		addCover(rlCover, context);

		title = new TextView(context);
		LayoutParams llpTitle = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// pg first holds the side margin (13), then is reused for the vertical padding (5).
		int pg = GuiUtils.dp(13);
		llpTitle.rightMargin = pg;
		llpTitle.leftMargin = pg;
		title.setGravity(Gravity.CENTER_VERTICAL);
		// With minHeight 41, a one-line title shorter than that still gets a 41-high row, and
		// CENTER_VERTICAL centers the text in it; longer titles grow the row.
		title.setMinHeight(GuiUtils.dp(41));
		pg = GuiUtils.dp(5);
		title.setPadding(0, pg, 0, pg);
		title.setTextColor(0xff000000);
		// The size is given in COMPLEX_UNIT_PX, so the value from GuiUtils.dp is taken as raw
		// pixels with no further scaling.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		addView(title, llpTitle);

		RelativeLayout rl = new RelativeLayout(context);
		// A new params object is needed here: editing the title's object would also change the
		// title, since addView keeps a reference to the params it is given.
		llpTitle = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// pg was left at 5 by the title padding, so it is reset to 13 for the row's side margins.
		pg = GuiUtils.dp(13);
		llpTitle.rightMargin = pg;
		llpTitle.leftMargin = pg;
		llpTitle.bottomMargin = GuiUtils.dp(11);
		addView(rl, llpTitle);
		addActionButtons(rl, context);
	}

	/**
	 * Fills the header row left to right: a fixed 40-square avatar, a vertical column with
	 * nickname over subtitle, and okIcon.
	 */
	private void addAvatarAndInfo(LinearLayout parent, Context context) {
		avatar = new AsyncImageView(context);
		LinearLayout.LayoutParams llpAvatar = new LayoutParams(
				GuiUtils.dp(40), GuiUtils.dp(40));
		llpAvatar.gravity = Gravity.CENTER_VERTICAL;
		int pg = GuiUtils.dp(13);
		int ph = GuiUtils.dp(5);
		llpAvatar.rightMargin = pg;
		llpAvatar.leftMargin = pg;
		llpAvatar.bottomMargin = ph;
		llpAvatar.topMargin = ph;
		parent.addView(avatar, llpAvatar);

		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams llpll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llpll.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives the text column all leftover width in the row, which pushes okIcon to the
		// right edge however short the nickname and subtitle are.
		llpll.weight = 1;
		ll.setOrientation(VERTICAL);
		parent.addView(ll, llpll);

		nickname = new TextView(context);
		LinearLayout.LayoutParams llpNickname = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nickname.setTextColor(0xff63b997);
		nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		ll.addView(nickname, llpNickname);

		subtitle = new TextView(context);
		LinearLayout.LayoutParams llpSubtitle = new LinearLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subtitle.setTextColor(0xffbac0c3);
		subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(10));
		ll.addView(subtitle, llpSubtitle);

		okIcon = new View(context);
		LinearLayout.LayoutParams llpOkIcon = new LayoutParams(
				GuiUtils.dp(25), GuiUtils.dp(30));
		llpOkIcon.gravity = Gravity.CENTER_VERTICAL;
		// Same margins as the avatar; the avatar needs 40 + 5 + 5 = 50 of height while okIcon
		// needs 30 + 5 + 5 = 40, so the avatar sets the header height.
		pg = GuiUtils.dp(13);
		ph = GuiUtils.dp(5);
		llpOkIcon.rightMargin = pg;
		llpOkIcon.leftMargin = pg;
		llpOkIcon.bottomMargin = ph;
		llpOkIcon.topMargin = ph;
		okIcon.setBackgroundResource(j.a(context, "srec_show_oks"));
		parent.addView(okIcon, llpOkIcon);
	}

	/**
	 * Children are added cover first, then play icon, then duration badge; RelativeLayout draws in
	 * add order, so the icon and badge appear on top of the cover.
	 */
	private void addCover(RelativeLayout parent, Context context) {
		cover = new AsyncImageView(context);
		cover.setScaleToCropCenter(true);
		RelativeLayout.LayoutParams rlpCover = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.addView(cover, rlpCover);

		View playIcon = new View(context);
		RelativeLayout.LayoutParams rlpPlayIcon = new RelativeLayout.LayoutParams(
				GuiUtils.dp(67), GuiUtils.dp(67));
		// Centered over the cover whatever width the block gets from MATCH_PARENT.
		rlpPlayIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
		playIcon
				.setBackgroundResource(j.a(context, "srec_play_video_icon_base"));
		parent.addView(playIcon, rlpPlayIcon);

		duration = new TextView(context);
		RelativeLayout.LayoutParams rlpDuration = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bottom-right corner with a 9 bottom margin and no right margin, so the badge touches the
		// right edge.
		rlpDuration.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlpDuration.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpDuration.bottomMargin = GuiUtils.dp(9);
		duration.setBackgroundColor(0xff2b7aca);
		duration.setGravity(Gravity.CENTER);
		int pg = GuiUtils.dp(5);
		int ph = GuiUtils.dp(7);
		duration.setPadding(ph, pg, ph, pg);
		// Placeholder shown until a caller sets the real duration.
		duration.setText("00:00");
		duration.setTextColor(0xffffffff);
		duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
		parent.addView(duration, rlpDuration);
	}

	/**
	 * Lays out the action row in one RelativeLayout: like box at left, comment box to its right,
	 * optional delete box to the comment's right, and the play-count box pinned to the right edge.
	 * Each box has horizontal padding 14 and vertical 5 and centers an inner LinearLayout holding
	 * an icon and a text.
	 */
	private void addActionButtons(RelativeLayout parent, Context context) {
		likeLayout = new RelativeLayout(context);
		// Ids 1, 2 and 3 only need to be unique among this row's siblings; setId must run before
		// getId is passed to addRule, or the rule would refer to View.NO_ID.
		likeLayout.setId(1);
		RelativeLayout.LayoutParams rlpLike = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpLike.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		likeLayout.setBackgroundResource(j.a(context, "srec_like_back"));
		int pg = GuiUtils.dp(5);
		int ph = GuiUtils.dp(14);
		likeLayout.setPadding(ph, pg, ph, pg);
		parent.addView(likeLayout, rlpLike);

		LinearLayout llLike = new LinearLayout(context);
		RelativeLayout.LayoutParams rlpLLike = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpLLike.addRule(RelativeLayout.CENTER_IN_PARENT);
		likeLayout.addView(llLike, rlpLLike);

		dislikeIcon = new View(context);
		LinearLayout.LayoutParams llpDislikeIcon = new LayoutParams(
				GuiUtils.dp(11), GuiUtils.dp(11));
		llpDislikeIcon.gravity = Gravity.CENTER_VERTICAL;
		dislikeIcon.setBackgroundResource(j.a(context, "srec_dislike"));
		llLike.addView(dislikeIcon, llpDislikeIcon);

		likeCount = new TextView(context);
		LinearLayout.LayoutParams llpLikeCount = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpLikeCount.gravity = Gravity.CENTER_VERTICAL;
		// pg2 (7) is both the count's left padding from its icon and, below, the comment box's gap
		// from the like box.
		int pg2 = GuiUtils.dp(7);
		likeCount.setPadding(pg2, 0, 0, 0);
		likeCount.setText("0");
		likeCount.setTextColor(0xffbac0c3);
		int pg3 = GuiUtils.dp(12);
		likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg3);
		llLike.addView(likeCount, llpLikeCount);

		RelativeLayout commentLayout = new RelativeLayout(context);
		commentLayout.setId(2);
		RelativeLayout.LayoutParams rlpComment = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_TOP plus RIGHT_OF puts the comment box on the like box's top line, just past its
		// right edge plus the 7 left margin.
		rlpComment.addRule(RelativeLayout.ALIGN_TOP, likeLayout.getId());
		rlpComment.addRule(RelativeLayout.RIGHT_OF, likeLayout.getId());
		rlpComment.leftMargin = pg2;
		commentLayout.setBackgroundResource(j.a(context, "srec_comment_back"));
		commentLayout.setPadding(ph, pg, ph, pg);
		parent.addView(commentLayout, rlpComment);

		LinearLayout llComment = new LinearLayout(context);
		RelativeLayout.LayoutParams rlpLComment = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpLComment.addRule(RelativeLayout.CENTER_IN_PARENT);
		commentLayout.addView(llComment, rlpLComment);

		View comntIcon = new View(context);
		LinearLayout.LayoutParams llpCommentIcon = new LinearLayout.LayoutParams(
				GuiUtils.dp(11), GuiUtils.dp(11));
		llpCommentIcon.gravity = Gravity.CENTER_VERTICAL;
		comntIcon.setBackgroundResource(j.a(context, "srec_comments"));
		llComment.addView(comntIcon, llpCommentIcon);

		commentCount = new TextView(context);
		LinearLayout.LayoutParams llpCommentCount = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llpCommentCount.gravity = Gravity.CENTER_VERTICAL;
		// pg4 and pg5 hold the same 7 and 12 values and are reused for the delete and play-count
		// boxes below.
		int pg4 = GuiUtils.dp(7);
		commentCount.setPadding(pg4, 0, 0, 0);
		commentCount.setText("0");
		commentCount.setTextColor(0xffbac0c3);
		int pg5 = GuiUtils.dp(12);
		commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg5);
		llComment.addView(commentCount, llpCommentCount);

		// When false, no view gets id 3 and deleteText stays null; no later rule refers to the
		// delete box, so the play-count box is placed the same either way.
		if(showDelete){
			RelativeLayout deleteLayout = new RelativeLayout(context);
            deleteLayout.setId(3);
			RelativeLayout.LayoutParams rlpDelete = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Chained to the comment box the same way the comment box is chained to the like box,
			// with the same 7 gap.
			rlpDelete.addRule(RelativeLayout.ALIGN_TOP, commentLayout.getId());
			rlpDelete.addRule(RelativeLayout.RIGHT_OF, commentLayout.getId());
			rlpDelete.leftMargin = pg4;
			deleteLayout.setBackgroundResource(j.a(context, "srec_comment_back"));
			deleteLayout.setPadding(ph, pg, ph, pg);
			parent.addView(deleteLayout, rlpDelete);

			LinearLayout llDelete = new LinearLayout(context);
			RelativeLayout.LayoutParams rlpLDelete = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlpLDelete.addRule(RelativeLayout.CENTER_IN_PARENT);
			deleteLayout.addView(llDelete, rlpLDelete);

			deleteText = new TextView(context);
			LinearLayout.LayoutParams llpDeleteText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			llpDeleteText.gravity = Gravity.CENTER_VERTICAL;
			deleteText.setPadding(pg4, 0, 0, 0);
			// This box holds only a text and no icon, yet keeps the 7 left padding used by the
			// counts.
			deleteText.setText(j.b(context, "srec_delete"));
			deleteText.setTextColor(0xffbac0c3);
			deleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg5);
			llDelete.addView(deleteText, llpDeleteText);
		}

		RelativeLayout playCountLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlpPlayCount = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchored to the like box's top and the parent's right edge rather than chained to its
		// neighbours, so it stays at the right end whether or not the delete box exists.
		rlpPlayCount.addRule(RelativeLayout.ALIGN_TOP, likeLayout.getId());
		rlpPlayCount.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		playCountLayout.setBackgroundResource(j.a(context, "srec_comment_back"));
		playCountLayout.setPadding(ph, pg, ph, pg);
		parent.addView(playCountLayout, rlpPlayCount);

		LinearLayout llPlayCount = new LinearLayout(context);
		RelativeLayout.LayoutParams rlpLPlayCount = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpLPlayCount.addRule(RelativeLayout.CENTER_IN_PARENT);
		playCountLayout.addView(llPlayCount, rlpLPlayCount);

		View playIcon = new View(context);
		LinearLayout.LayoutParams llpPlayIcon = new LayoutParams(
				GuiUtils.dp(11), GuiUtils.dp(11));
		llpPlayIcon.gravity = Gravity.CENTER_VERTICAL;
		playIcon.setBackgroundResource(j.a(context, "srec_vp_play_base"));
		llPlayCount.addView(playIcon, llpPlayIcon);

		playCount = new TextView(context);
		LinearLayout.LayoutParams llpPlayCount = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llpPlayCount.gravity = Gravity.CENTER_VERTICAL;
		playCount.setPadding(pg4, 0, 0, 0);
		playCount.setText("0");
		playCount.setTextColor(0xffbac0c3);
		playCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg5);
		llPlayCount.addView(playCount, llpPlayCount);
	}

	/**
	 * Builds the landscape row inside one RelativeLayout: the cover at a fixed size on the left, a
	 * fixed-height title box at top right, and below it a strip holding counts and the avatar.
	 * Unlike portrait, no background color or orientation is set on this view itself.
	 */
	private void buildLandscapeLayout(Context context) {
		RelativeLayout rlMain = new RelativeLayout(context);
		int v = GuiUtils.dp(5);
		rlMain.setPadding(v, 0, v, 0);
		LayoutParams llpMain = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(rlMain, llpMain);

		RelativeLayout rlCover = new RelativeLayout(context);
		// Ids 1 to 3 again serve only as anchors for sibling rules within rlMain, and each is set
		// before its getId is used.
		rlCover.setId(1);
		int w = GuiUtils.dp(188);
		int h = GuiUtils.dp(113);
		rlCover.setBackgroundResource(j.a(context, "srec_video_item_left_bg_land"));
		RelativeLayout.LayoutParams rlpCover = new RelativeLayout.LayoutParams(w, h);
		rlMain.addView(rlCover, rlpCover);
		addLandscapeCover(rlCover, context);

		LinearLayout llRightTop = new LinearLayout(context);
		llRightTop.setId(2);
		// Taking the GuiUtils.dp arguments as units, the title box uses 79 of the cover's 113
		// height, leaving 34 for the strip below it.
		int h2 = GuiUtils.dp(79);
		RelativeLayout.LayoutParams rlpRT = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT , h2);
		rlpRT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpRT.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpRT.addRule(RelativeLayout.RIGHT_OF, rlCover.getId());
		llRightTop.setBackgroundResource(j.a(context, "srec_video_item_right_top_bg_land"));
		llRightTop.setOrientation(LinearLayout.VERTICAL);
		rlMain.addView(llRightTop, rlpRT);
		addTitleViews(llRightTop, context);

		// rt spans the whole area under the title box, from the cover to the parent's right edge
		// and behind the avatar; llRightBottom later covers only the part left of the avatar with
		// the same background key, so rt provides it under the avatar.
		View rt = new View(context);
		RelativeLayout.LayoutParams rlpRB = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpRB.addRule(RelativeLayout.ALIGN_BOTTOM, rlCover.getId());
		rlpRB.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpRB.addRule(RelativeLayout.BELOW, llRightTop.getId());
		rlpRB.addRule(RelativeLayout.RIGHT_OF, rlCover.getId());
		rt.setBackgroundResource(j.a(context, "srec_video_item_right_bottom_bg_land"));
		rlMain.addView(rt, rlpRB);

		avatar = new AsyncImageView(context);
		avatar.setId(3);
		// The avatar is 45 high with a 9 bottom margin aligned to the cover's bottom, so its top
		// sits at 113 - 9 - 45 = 59, reaching 20 up into the 79-high title box; added after that
		// box, it draws over it.
		int ss = GuiUtils.dp(45);
		RelativeLayout.LayoutParams rlpAvatar = new RelativeLayout.LayoutParams(
				ss, ss);
		rlpAvatar.addRule(RelativeLayout.ALIGN_BOTTOM, rlCover.getId());
		rlpAvatar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpAvatar.rightMargin = rlpAvatar.bottomMargin = GuiUtils.dp(9);
		rlMain.addView(avatar, rlpAvatar);

		LinearLayout llRightBottom = new LinearLayout(context);
		RelativeLayout.LayoutParams rlpRightBottom = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Four rules bound the strip: below the title box down to the cover's bottom, and between
		// the cover's right edge and the avatar's left edge.
		rlpRightBottom.addRule(RelativeLayout.ALIGN_BOTTOM, rlCover.getId());
		rlpRightBottom.addRule(RelativeLayout.BELOW, llRightTop.getId());
		rlpRightBottom.addRule(RelativeLayout.LEFT_OF, avatar.getId());
		rlpRightBottom.addRule(RelativeLayout.RIGHT_OF, rlCover.getId());
		llRightBottom
				.setBackgroundResource(j.a(context, "srec_video_item_right_bottom_bg_land"));
		rlMain.addView(llRightBottom, rlpRightBottom);
		addLandscapeInfo(llRightBottom, context);
	}
	
	/**
	 * Same structure as the portrait cover, but with a 36-square play icon sized for the smaller
	 * fixed cover.
	 */
	private void addLandscapeCover(RelativeLayout parent, Context context) {
		cover = new AsyncImageView(context);
		cover.setScaleToCropCenter(true);
		RelativeLayout.LayoutParams rlpCover = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.addView(cover, rlpCover);

		View playIcon = new View(context);
		RelativeLayout.LayoutParams rlpPlayIcon = new RelativeLayout.LayoutParams(
				GuiUtils.dp(36), GuiUtils.dp(36));
		rlpPlayIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
		playIcon
				.setBackgroundResource(j.a(context, "srec_play_video_icon_base"));
		parent.addView(playIcon, rlpPlayIcon);

		duration = new TextView(context);
		RelativeLayout.LayoutParams rlpDuration = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlpDuration.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlpDuration.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpDuration.bottomMargin = GuiUtils.dp(9);
		duration.setBackgroundColor(0xff2b7aca);
		duration.setGravity(Gravity.CENTER);
		int pg = GuiUtils.dp(5);
		int ph = GuiUtils.dp(7);
		duration.setPadding(ph, pg, ph, pg);
		duration.setText("00:00");
		duration.setTextColor(0xffffffff);
		duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(12));
		parent.addView(duration, rlpDuration);
	}
	
	/**
	 * Fills the 79-high top box vertically with title then subtitle, both with 13 side margins so
	 * their left edges line up.
	 */
	private void addTitleViews(LinearLayout parent, Context context) {
		title = new TextView(context);
		LinearLayout.LayoutParams llpTitle = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int pg = GuiUtils.dp(13);
		llpTitle.rightMargin = pg;
		llpTitle.leftMargin = pg;
		title.setGravity(Gravity.CENTER_VERTICAL);
		// Same minimum height as portrait but 18-sized text; with minHeight 41 the subtitle starts
		// at least 41 down, leaving at most 38 of the box's 79 for it.
		title.setMinHeight(GuiUtils.dp(41));
		int ph = GuiUtils.dp(5);
		title.setPadding(0, ph, 0, ph);
		title.setTextColor(0xff000000);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		parent.addView(title, llpTitle);

		subtitle = new TextView(context);
		LinearLayout.LayoutParams llpSubtitle = new LinearLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpSubtitle.rightMargin = pg;
		llpSubtitle.leftMargin = pg;
		subtitle.setTextColor(0xff919191);
		subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(14));
		parent.addView(subtitle, llpSubtitle);
	}

	/**
	 * Fills the strip left to right with label and count pairs for plays, likes and comments in
	 * one horizontal row; the labels take their text from j.b calls and the counts start at "0".
	 */
	private void addLandscapeInfo(LinearLayout parent, Context context) {
		TextView playTitle = new TextView(context);
		LinearLayout.LayoutParams llpPlayTitle = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpPlayTitle.gravity = Gravity.CENTER_VERTICAL;
		int pg = GuiUtils.dp(13);
		// Spacing between pairs: the play label has a 13 left margin, the like label a 13 left
		// margin, and the like and comment counts a 13 right margin, so each label sits flush
		// against its count with 13 between pairs and 13 after the last.
		llpPlayTitle.leftMargin = pg;
		playTitle.setText(j.b(context, "srec_play_title"));
		playTitle.setTextColor(0xff919191);
		// pg2 (12) is the text size for every label and count in the strip.
		int pg2 = GuiUtils.dp(12);
		playTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(playTitle, llpPlayTitle);

		playCount = new TextView(context);
		LinearLayout.LayoutParams llpPlayCount = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpPlayCount.gravity = Gravity.CENTER_VERTICAL;
		playCount.setText("0");
		playCount.setTextColor(0xff919191);
		playCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(playCount, llpPlayCount);

		TextView likeTitle = new TextView(context);
		LinearLayout.LayoutParams llpLikeTitle = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpLikeTitle.gravity = Gravity.CENTER_VERTICAL;
		llpLikeTitle.leftMargin = pg;
		likeTitle.setText(j.b(context, "srec_like_title"));
		likeTitle.setTextColor(0xff919191);
		likeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(likeTitle, llpLikeTitle);

		likeCount = new TextView(context);
		LinearLayout.LayoutParams llpLikeCount = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpLikeCount.gravity = Gravity.CENTER_VERTICAL;
		llpLikeCount.rightMargin = pg;
		likeCount.setText("0");
		likeCount.setTextColor(0xff919191);
		likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(likeCount, llpLikeCount);

		TextView commentTitle = new TextView(context);
		LinearLayout.LayoutParams llpCommentTitle = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpCommentTitle.gravity = Gravity.CENTER_VERTICAL;
		commentTitle.setText(j.b(context, "srec_comments_title"));
		commentTitle.setTextColor(0xff919191);
		commentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(commentTitle, llpCommentTitle);

		commentCount = new TextView(context);
		LinearLayout.LayoutParams llpCommentCount = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpCommentCount.gravity = Gravity.CENTER_VERTICAL;
		llpCommentCount.rightMargin = pg;
		commentCount.setText("0");
		commentCount.setTextColor(0xff919191);
		commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pg2);
		parent.addView(commentCount, llpCommentCount);
	}
}
