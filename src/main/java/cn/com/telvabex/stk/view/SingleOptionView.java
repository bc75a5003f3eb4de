/*
 * Draws a square-ish option marker in one of three looks chosen in onDraw: an accent-colored ring
 * with the letter when checked, a plain right or wrong icon when there is no letter, and a gray
 * ring with the letter otherwise. The three setters write the shared fields, then invalidate so
 * onDraw repaints with them; any setter can be called in any order, and the last call wins.
 */
package cn.com.telvabex.stk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.telvabex.enersunlibrary.util.AbImageUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.enersunlibrary.util.AbViewUtil;
import cn.com.telvabex.stk.R;

public class SingleOptionView extends View {

    /**
     * Each setter writes all three of these fields, so no state from an earlier call carries into
     * the next drawing.
     */
    boolean isRight;// 是否是对的
    boolean isCheck;// 是否选中
    String letter; // 多选得选项
    Context context;

    public SingleOptionView(Context context) {
        super(context);
        this.context = context;
    }

    public SingleOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SingleOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int ch = getHeight();
        int cw = getWidth();
        if (isCheck) {
            Paint tcirclepaint = new Paint();
            tcirclepaint.setColor(context.getResources().getColor(R.color.colorAccent));
            tcirclepaint.setStrokeWidth(AbViewUtil.dip2px(context, 1));
            tcirclepaint.setStyle(Paint.Style.STROKE);

            Paint tpaint = new Paint();
            tpaint.setColor(context.getResources().getColor(R.color.colorAccent));
            tpaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Integer division comes first, so a 50 px wide view gives 50/5*4 = 40 px text.
            tpaint.setTextSize(cw / 5 * 4);
            Rect tbounds = new Rect();
            tpaint.getTextBounds("" + letter, 0, ("" + letter).length(), tbounds);
            // Pulling the radius in by half the 1dp stroke keeps the ring's outer edge inside the
            // view's width.
            canvas.drawCircle(cw / 2, ch / 2, cw / 2 - AbViewUtil.dip2px(context, 0.5f), tcirclepaint);
            // The glyph is centered horizontally by half its measured width, and the baseline sits
            // half that width below center, each nudged by 1dp.
            canvas.drawText("" + letter, cw / 2 - tbounds.width() / 2 - AbViewUtil.dip2px(context, 1), ch / 2 + tbounds.width() / 2 + AbViewUtil.dip2px(context, 1), tpaint);
        } else {
            // With no letter the view shows an icon instead of a ring.
            if (AbStrUtil.isEmpty(letter)) {
                //单选
                if (isRight) {
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_right);
                    // The icon is scaled to the full view size and drawn from the top-left corner.
                    bm = AbImageUtil.getScaleBitmap(bm, cw, ch);
                    canvas.drawBitmap(bm, 0, 0, null);
                } else {
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_error);
                    bm = AbImageUtil.getScaleBitmap(bm, cw, ch);
                    canvas.drawBitmap(bm, 0, 0, null);
                }

            } else {
                //多选
                Paint tcirclepaint = new Paint();
                tcirclepaint.setColor(context.getResources().getColor(R.color.text_gray));
                tcirclepaint.setStrokeWidth(AbViewUtil.dip2px(context, 1));
                tcirclepaint.setStyle(Paint.Style.STROKE);

                Paint tpaint = new Paint();
                tpaint.setColor(context.getResources().getColor(R.color.text_gray));
                tpaint.setStyle(Paint.Style.FILL_AND_STROKE);
                tpaint.setTextSize(cw / 5 * 4);
                Rect tbounds = new Rect();
                tpaint.getTextBounds("" + letter, 0, ("" + letter).length(), tbounds);
                canvas.drawCircle(cw / 2, ch / 2, cw / 2 - AbViewUtil.dip2px(context, 0.5f), tcirclepaint);
                canvas.drawText("" + letter, cw / 2 - tbounds.width() / 2 - AbViewUtil.dip2px(context, 1), ch / 2 + tbounds.width() / 2 + AbViewUtil.dip2px(context, 1), tpaint);
            }
        }
    }

    /**
     * Icon mode: the letter is cleared, so onDraw shows the right icon when true and the error
     * icon when false.
     */
    @SuppressLint("WrongCall")
    public void setStatus(boolean isRight) {
        this.isRight = isRight;
        this.letter = "";
        this.isCheck = false;
        invalidate();
    }

    /**
     * Gray letter mode; an empty letter here falls to the error icon, since isRight is reset to
     * false.
     */
    @SuppressLint("WrongCall")
    public void setStatus(String letter) {
        this.letter = letter;
        this.isRight = false;
        this.isCheck = false;
        invalidate();
    }

    /**
     * True gives the accent ring; false gives the same gray ring as setStatus with a letter.
     */
    @SuppressLint("WrongCall")
    public void setCheck(boolean isCheck, String letter) {
        this.isCheck = isCheck;
        this.isRight = false;
        this.letter = letter;
        invalidate();
    }

}
