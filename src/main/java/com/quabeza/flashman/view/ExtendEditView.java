/*
 * A compound input field that inflates an EditText, a clear button and an underline, then
 * configures them from hint, input type and max length attributes. The text field starts
 * unfocusable. A click makes it focusable and requests focus, and the focus listener then shows
 * the keyboard, colors the underline and, for the "password" type, shows plain text. Losing focus
 * reverses each of these and makes the field unfocusable again. A text watcher cuts text that is
 * longer than the max length and shows the clear button only while there is text.
 */
package com.quabeza.flashman.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabeza.flashman.R;
import com.quabeza.flashman.StyleableRes;
import com.quabeza.flashman.listener.MarkerListener;

/**
 * APP 输入框(可拓展的输入框): 提示语、 输入长度、 输入类型、 焦点状态、 清除按钮
 */
public class ExtendEditView extends LinearLayout {


    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    @BindView(R.id.edt_edit)
    EditText edtEdit;
    @BindView(R.id.clear_layout)
    LinearLayout imgExtendClear;
    @BindView(R.id.text_line_view)
    TextView lineView;

    /**
     * Holds the input type name, such as "phone", "password" or "code"; a missing attribute
     * becomes "", so the equals checks and the switch below never see null.
     */
    private String edt_inputType;
    private String edt_hint;
    private int edt_maxLength;
    private InputMethodManager mInputMethodManager;

    public ExtendEditView(Context context) {
        // Delegates with null attrs, so the styled attributes fall back to defaults: no hint, an
        // empty input type and a max length of 11.
        this(context, null);
    }

    public ExtendEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, StyleableRes.SetItemLinearStyleable.extendEditView);
        edt_hint = attr.getString(0);
        edt_inputType = attr.getString(1) == null ? "" : attr.getString(1);
        // Max length defaults to 11 characters when the attribute is not set.
        edt_maxLength = attr.getInt(2, 11);
        // Runs after the three fields are filled, because it applies the hint, the length filter
        // and the input type from them.
        initExtendEditView(context);
        attr.recycle();
    }

    /**
     * Reads no attributes and inflates nothing, so this constructor yields an empty LinearLayout.
     */
    public ExtendEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void initExtendEditView(Context context) {

        // Inflates into this view and then binds; the binding must come second because it looks up
        // the ids inside the inflated layout.
        View.inflate(context, R.layout.widget_editview_extend, this);
        ButterKnife.bind(ExtendEditView.this);
        //输入框提示语
        edtEdit.setHint(edt_hint);
        //输入框长度
        edtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edt_maxLength)});
        //加粗处理
        edtEdit.getPaint().setFakeBoldText(true);
        // Starting unfocusable means a tap first reaches the click listener below, which enables
        // focus.
        edtEdit.setFocusable(false);
        edtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用输入框编辑
                edtEdit.setFocusable(true);
                // Focusable in touch mode is what lets requestFocus succeed on a tap, and that
                // fires the focus listener.
                edtEdit.setFocusableInTouchMode(true);
                edtEdit.requestFocus();
                edtEdit.findFocus();
            }
        });

        //键盘弹出监听
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        edtEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    if (edt_inputType.equals("password")) {
                        //如果设置为密码输入，显示明文
                        edtEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    //输入框提示弹出键盘
                    mInputMethodManager.showSoftInput(edtEdit, InputMethodManager.SHOW_FORCED);
                    // The underline turns orange while the field is being edited.
                    lineView.setBackgroundColor(getResources().getColor(R.color.orange_tint));
                    // Moves the caret to the end of any existing text; this is skipped when the
                    // field is empty.
                    if (edtEdit.getText().length() > 0){
                        Selection.setSelection(edtEdit.getText(), edtEdit.getText().length());
                    }
                } else {
                    // On focus loss the underline returns to gray, the password mask is restored,
                    // the keyboard is hidden and the field becomes unfocusable until it is clicked
                    // again.
                    lineView.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    //失去焦点
                    if (edt_inputType.equals("password")) {
                        //如果设置为密码输入，恢复密码输入框
                        edtEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    //收起键盘
                    if (mInputMethodManager.isActive()) {
                        //收起键盘
                        mInputMethodManager.hideSoftInputFromWindow(edtEdit.getWindowToken(), 0);
                    }
                    //禁用输入框编辑
                    edtEdit.setFocusable(false);
                }

            }
        });

        //输入类型 和 监听
        initEditListener();
    }

    /**
     * 初始化输入框输入类型，以及监听
     */
    private void initEditListener() {
        //输入框输入监听，判断情况
        //输入类型：电话   密码输入
        switch (edt_inputType) {
            case "phone":
                // "phone" brings up the phone keypad.
                edtEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "password":
                // "password" starts masked; the focus listener swaps the transformation so the
                // text is visible only while the field has focus.
                edtEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "code":
                // "code" allows digits only; any other type name keeps the input type from the
                // layout.
                edtEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        //实时输入监听
        edtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the live Editable from the field rather than s, so the trim works on the
                // current content.
                Editable editable = edtEdit.getText();
                int len = editable.length();
                // Guards the max length next to the LengthFilter. For example, with a max of 11
                // and 12 characters with the caret at 12, the text becomes its first 11 characters
                // and the caret is clamped to 11.
                if (len > edt_maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, edt_maxLength);
                    // setText fires this watcher again, but the new text is no longer than the
                    // max, so the nested call does not trim again.
                    edtEdit.setText(newStr);
                    editable = edtEdit.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }

                //输入后控制清除按钮的显示和隐藏
                if (s.length() > 0) {
                    // The clear button shows for any non-empty text and hides when the field is
                    // empty.
                    imgExtendClear.setVisibility(VISIBLE);
                } else {
                    imgExtendClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //清除输入框
        imgExtendClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which then hides the clear button.
                edtEdit.setText("");
            }
        });

    }


    /**
     * 获取输入框的内容
     */
    public String getText() {
        // Leading and trailing spaces are dropped, so a field holding only blanks returns "".
        return edtEdit.getText().toString().trim();
    }

    /**
     * Gives callers the raw EditText for anything this wrapper does not cover.
     */
    public EditText getEdtEdit() {
        return edtEdit;
    }

    private MarkerListener listener;

    public void setRegexCorrectListener(MarkerListener listener) {
        this.listener = listener;
    }
}
