/**
 * Part of the stand-in for the maker SDK's platform sign-in and phone verification (com.mob.a.c,
 * com.mob.a.b), not to be had: a small dialog-styled page with one text field per entry, OK and
 * Cancel. OK leaves {field name: text} as the page result, Cancel leaves none (null).
 */
package com.mob.a;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.tools.MapCallback;
import com.mob.tools.a_2;

import java.util.HashMap;

class FormPage extends a_2 {

	private final String title;
	/** field name, hint, initial text, input type */
	private final Object[][] fields;

	FormPage(String title, Object[][] fields) {
		this.title = title;
		this.fields = fields;
	}

	/** Shows the form from the application context; the callback gets the entries or null. */
	static void ask(String title, Object[][] fields, MapCallback callback) {
		new FormPage(title, fields).show(com.mob.a_2.b(), null, callback);
	}

	@Override
	protected int getThemeId(int mode, boolean keepAwake) {
		return android.R.style.Theme_DeviceDefault_Light_Dialog;
	}

	@Override
	public void refresh() {
		Context context = activity;
		activity.setTitle(title);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		final EditText[] edits = new EditText[fields.length];
		for (int k = 0; k < fields.length; k++) {
			TextView label = new TextView(context);
			label.setText((String) fields[k][1]);
			root.addView(label);
			edits[k] = new EditText(context);
			edits[k].setSingleLine(true);
			edits[k].setText((String) fields[k][2]);
			edits[k].setInputType((Integer) fields[k][3]);
			root.addView(edits[k]);
		}
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HashMap<String, Object> res = new HashMap<String, Object>();
				for (int k = 0; k < fields.length; k++) {
					String text = edits[k].getText().toString().trim();
					if (text.length() == 0) {
						edits[k].requestFocus();
						return;
					}
					res.put((String) fields[k][0], text);
				}
				setResult(res);
				finish();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(cancel, lp);
		buttons.addView(ok, new LinearLayout.LayoutParams(lp));
		root.addView(buttons);
		activity.setContentView(root);
	}

	static final int TEXT = InputType.TYPE_CLASS_TEXT;
	static final int PHONE = InputType.TYPE_CLASS_PHONE;
}
