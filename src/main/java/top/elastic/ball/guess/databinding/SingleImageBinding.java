/*
 * Base binding that exposes one ImageView, `playView`, which subclasses supply from their mapped
 * views.
 */
package top.elastic.ball.guess.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {
    public final ImageView playView;

    protected SingleImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView playView) {
        super(bindingComponent, root, localFieldCount);
        this.playView = playView;
    }
}
