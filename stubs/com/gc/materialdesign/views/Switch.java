// Stands in for the material-design library's switch: a platform switch whose listener hears user toggles.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * This stub is a platform Switch, while the library's switch is its own view that draws its ball
 * and track itself.
 */
public class Switch extends android.widget.Switch {

    public interface OnCheckListener {
        void onCheck(Switch view, boolean check);
    }

    private OnCheckListener mOnCheckListener;
    private boolean mByUser;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCheck() {
        return isChecked();
    }

    public void setOncheckListener(OnCheckListener listener) {
        mOnCheckListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && mByUser && mOnCheckListener != null) mOnCheckListener.onCheck(this, checked);
    }

    @Override
    public boolean performClick() {
        mByUser = true;
        try {
            return super.performClick();
        } finally {
            mByUser = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mByUser = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            mByUser = false;
        }
    }
}
