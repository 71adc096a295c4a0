// Stand-in for DiscreteScrollView's Pivot (com.yarolegovich:discrete-scrollview, not served): the
// point of an item that it is scaled about, as a fraction of its width (X) or height (Y).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Only X.CENTER and Y.BOTTOM exist here, while the library also has LEFT, RIGHT, TOP and Y.CENTER.
 */
public final class Pivot {
    private Pivot() {
    }

    public enum X {
        CENTER(0.5f);

        private final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }

        void setOn(View view) {
            view.setPivotX(view.getWidth() * fraction);
        }
    }

    public enum Y {
        BOTTOM(1f);

        private final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }

        void setOn(View view) {
            view.setPivotY(view.getHeight() * fraction);
        }
    }
}
