package com.beltavo.zhyl.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Payment password field: a row of pwdLength boxes split by thin lines, one dot per digit typed;
 * the digits themselves and the cursor are never drawn. When the last box is filled, the whole
 * password goes to the OnTextFinishListener.
 */
public class PayPwdEditText extends EditText {
    private int pwdLength = 6;
    private Drawable boxBg;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF999999);
        dotPaint.setColor(0xFF333333);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgdrawable     drawable behind the whole row of boxes
     * @param pwdlength      number of digits (and boxes)
     * @param splitLineWidth width in dp of the lines between the boxes
     * @param splitLineColor colour resource of those lines
     * @param pwdColor       colour resource of the dots
     * @param pwdTextSize    size in sp of a dot
     */
    public void initStyle(int bgdrawable, int pwdlength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdTextSize) {
        boxBg = ContextCompat.getDrawable(getContext(), bgdrawable);
        pwdLength = pwdlength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        linePaint.setColor(ContextCompat.getColor(getContext(), splitLineColor));
        dotPaint.setColor(ContextCompat.getColor(getContext(), pwdColor));
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pwdTextSize, getResources().getDisplayMetrics()) / 4;
        requestLayout();
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square boxes, but no taller than 48dp
            int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            setMeasuredDimension(getMeasuredWidth(), resolveSize(Math.min(max, getMeasuredWidth() / pwdLength), heightMeasureSpec));
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are only added or removed at the end
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (boxBg != null) {
            boxBg.setBounds(0, 0, w, h);
            boxBg.draw(canvas);
        } else {
            canvas.drawRect(0, 0, w, h, linePaint);
        }
        float cell = (float) w / pwdLength;
        for (int i = 1; i < pwdLength; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, linePaint);
        }
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, h / 2f, dotRadius, dotPaint);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
