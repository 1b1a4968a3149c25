package com.calvimex.emojicontact.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view. vertical: 1 above the anchor, 2 below it, any
 * other value centred on it; horizontal: 1 to its left, 2 to its right, any other value centred.
 */
public class RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(View anchor, int vertical, int horizontal) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // showAsDropDown puts the popup's top left corner at the anchor's bottom left corner.
        int x = horizontal == 1 ? -width : horizontal == 2 ? anchor.getWidth() : (anchor.getWidth() - width) / 2;
        int y = vertical == 1 ? -(anchor.getHeight() + height) : vertical == 2 ? 0 : -(anchor.getHeight() + height) / 2;
        showAsDropDown(anchor, x, y);
    }
}
