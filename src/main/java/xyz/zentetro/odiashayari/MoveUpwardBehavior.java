/*
 * Lifts the child view above a Snackbar while it shows and slides the child back when the Snackbar
 * leaves, so the two never overlap.
 */
package xyz.zentetro.odiashayari;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
    }

    @SuppressWarnings("unused")
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a Snackbar 48 px tall sliding in at translationY 48 gives 0, and fully shown at
        // 0 gives -48, lifting the child by 48 px; min keeps the child from moving below its
        // resting place.
        float translationY = Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.setTranslationY(child,translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
       ViewCompat.animate(child).translationY(0).start();
    }
}
