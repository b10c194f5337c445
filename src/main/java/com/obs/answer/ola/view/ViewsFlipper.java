/*
 * Builds one flipper page for each adapter item by creating and binding its view holder up front,
 * and sets up slide animations for moving between pages. No adapter observer is registered, so
 * changes to the adapter show only when setAdapter is called again.
 */
package com.obs.answer.ola.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper whose pages come from a RecyclerView.Adapter, one page a row.
 */
public class ViewsFlipper extends ViewFlipper {

    public ViewsFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Clearing the pages first lets setAdapter be called again without old pages piling up.
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    /** 1: pages slide in from below; otherwise from the right. */
    public void setOrientation(int orientation) {
        // Any value other than 1 gives horizontal slides.
        boolean vertical = orientation == 1;
        // Values are fractions of the view's own size: the new page moves from 1 to 0 and the old
        // one from 0 to -1, so vertical pages move up and horizontal ones move left.
        setInAnimation(slide(vertical, 1f, 0f));
        setOutAnimation(slide(vertical, 0f, -1f));
    }

    private static Animation slide(boolean vertical, float from, float to) {
        int p = Animation.RELATIVE_TO_SELF;
        Animation animation = vertical
                ? new TranslateAnimation(p, 0, p, 0, p, from, p, to)
                : new TranslateAnimation(p, from, p, to, p, 0, p, 0);
        // Each slide lasts 500 ms.
        animation.setDuration(500);
        return animation;
    }
}
