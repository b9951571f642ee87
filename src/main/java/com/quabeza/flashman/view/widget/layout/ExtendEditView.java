/*
 * A labelled text input built from a fixed layout: an EditText, an underline view and a clear
 * area. It is set up from XML attributes for hint, input type and maximum length. The field can't
 * take focus until it is clicked. While it has focus, the keyboard is shown and the underline is
 * orange, and when it loses focus the keyboard is hidden and it becomes unfocusable again. For the
 * "password" type, the text is shown plainly while focused and masked otherwise. Length is capped
 * twice, by an InputFilter and by trimming in the text watcher.
 */
package com.quabeza.flashman.view.widget.layout;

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
import com.quabeza.flashman.controller.listener.extendeditview.RegexCorrectListener;

/**
 * function description:自定义输入框
 */

public class ExtendEditView extends LinearLayout {
    /**
     * The shared resource namespace URI kept as a constant.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    @BindView(R.id.edt_edit)
    EditText edtEdit;
    @BindView(R.id.clear_layout)
    LinearLayout imgExtendClear;
    @BindView(R.id.text_line_view)
    TextView lineView;
    /**
     * edt_hint, edt_inputType and edt_maxLength are filled by the two-argument constructor before
     * initExtendEditView reads them.
     */
    private String edt_hint;
    private int edt_maxLength;
    private String edt_inputType;
    private InputMethodManager mInputMethodManager;
    private RegexCorrectListener listener;

    public ExtendEditView(Context context) {
        this(context, null);
    }

    /**
     * @param context context
     * @param attrs   自定义参数
     */
    public ExtendEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.extendEditView);
        // The styleable values are read by their position in the extendEditView array. The maximum
        // length falls back to 11 when the attribute is absent.
        edt_hint = typedArray.getString(4);
        edt_inputType = typedArray.getString(5);
        edt_maxLength = typedArray.getInt(6, 11);

        // This must run after the three attributes are read, because the inflation and listener
        // setup here use them.
        initExtendEditView(context);
        // The TypedArray is recycled only after all of its values have been copied into fields.
        typedArray.recycle();
    }

    public ExtendEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param context content
     */
    public void initExtendEditView(Context context) {
        View.inflate(context, R.layout.widget_editview_extend, this);
        // Binding fills edtEdit, imgExtendClear and lineView from the inflated layout; every line
        // after this dereferences them.
        ButterKnife.bind(this);
        edtEdit.setHint(edt_hint);
        edtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edt_maxLength)});
        edtEdit.getPaint().setFakeBoldText(true);
        // Starting unfocusable keeps the field from taking focus or opening the keyboard until the
        // user taps it.
        edtEdit.setFocusable(false);
        edtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtEdit.setFocusable(true);
                edtEdit.setFocusableInTouchMode(true);
                edtEdit.requestFocus();
                // requestFocus triggers the focus listener below, which opens the keyboard and
                // recolors the underline.
                edtEdit.findFocus();
            }
        });

        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        edtEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("password".equals(edt_inputType)) {
                        // While focused, a password field shows its characters in plain text, and
                        // the mask is restored when focus leaves.
                        edtEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }

                    mInputMethodManager.showSoftInput(edtEdit, InputMethodManager.SHOW_FORCED);
                    lineView.setBackgroundColor(getResources().getColor(R.color.orange_tint));
                    if (edtEdit.getText().length() > 0) {
                        // Placing the cursor at the end of existing text lets the user keep typing
                        // or delete from the end.
                        Selection.setSelection(edtEdit.getText(), edtEdit.getText().length());
                    }
                } else {
                    lineView.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    if ("password".equals(edt_inputType)) {
                        edtEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(edtEdit.getWindowToken(), 0);
                    }

                    // Clearing focusability again means the next focus needs another click, so
                    // focus passing through by keyboard navigation skips the field.
                    edtEdit.setFocusable(false);
                }
            }
        });

        initEditListener();
    }

    /**
     * 设置输入类型并添加输入监听
     */
    private void initEditListener() {
        // A null attribute is mapped to the empty string so the switch on String does not throw.
        // Unknown or empty types keep the layout's input type.
        switch (edt_inputType == null ? "" : edt_inputType) {
            case "phone":
                edtEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "password":
                edtEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "code":
                edtEdit.setInputType(2);
                break;
        }

        edtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制输入的长度
                Editable editable = edtEdit.getText();
                int len = editable.length();
                // Example: with the default maximum of 11 and 13 characters present, the text is
                // cut to its first 11 characters and a cursor at 13 is clamped to 11. The setText
                // call fires this method again with a length of 11, which no longer exceeds the
                // limit, so it does not loop.
                if (len > edt_maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, edt_maxLength);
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

                //清除文字区域是否可见
                if (s.length() > 0) {
                    imgExtendClear.setVisibility(VISIBLE);
                } else {
                    imgExtendClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imgExtendClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes back through the watcher above, so the clear area hides
                // itself.
                edtEdit.setText("");
            }
        });
    }

    /**
     * @return edittext内容返回
     */
    public String getText() {
        // Leading and trailing whitespace is removed, so a field holding only spaces returns an
        // empty string.
        return edtEdit.getText().toString().trim();
    }

    /**
     * @return edittext对象返回
     */
    public EditText getEdtEdit() {
        return edtEdit;
    }

    /**
     * @param listener 输入内容正则监听
     */
    public void setRegexCorrectListener(RegexCorrectListener listener) {
        // The listener is only stored here.
        this.listener = listener;
    }
}
