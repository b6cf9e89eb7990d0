/*
 * Data-binding class for a layout holding one ImageView (`play`) inside a root `ConstraintLayout`.
 * It passes the image to `SingleImageBinding`, keeps the root privately and clears its tag. Like
 * the game screen binding, it declares no variables, so a binding pass only resets the dirty flag.
 */
package top.elastic.ball.guess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import top.elastic.ball.guess.R;

public class PlayBinding extends SingleImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play, 1);
    }

    public PlayBinding(DataBindingComponent bindingComponent,
                       View root) {
        // The array holds two slots: the root at 0 and the `play` view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // The root has no public field, so it is kept here only to clear its tag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
            return;
        }
    }

    /**
     * All bits set means pending before the first pass; `invalidateAll` in the constructor sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty under the same lock that `executeBindings` uses, then schedules a
     * pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
