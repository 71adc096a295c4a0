// Stand-in for DiscreteScrollView's ScaleTransformer (com.yarolegovich:discrete-scrollview, not
// served): scales the centred item to maxScale and the items further out down to minScale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private float maxScale = 1f;
    /**
     * Defaults to 1, so an unset minimum scales nothing; the library's default minimum is 0.8.
     */
    private float minScale = 1f;
    private Pivot.X pivotX = Pivot.X.CENTER;
    /**
     * Defaults to BOTTOM here; the library defaults to Y.CENTER.
     */
    private Pivot.Y pivotY = Pivot.Y.BOTTOM;

    /** offset: the item's distance from the centre in item widths, from -1 to 1. */
    public void transformItem(View item, float offset) {
        pivotX.setOn(item);
        pivotY.setOn(item);
        float scale = maxScale - (maxScale - minScale) * Math.abs(offset);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            transformer.pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            transformer.pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
