package androidx.databinding;

import android.view.View;

import top.elastic.ball.guess.R;
import top.elastic.ball.guess.databinding.GuessFragmentBinding;
import top.elastic.ball.guess.databinding.PlayBinding;

/**
 * The mapper that DataBindingUtil loads by this name, as data binding's compiler would write it:
 * each of the app's binding layouts goes to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Layout activity_lucky_master binds to GuessFragmentBinding, and play binds to
        // PlayBinding.
        if (layoutId == R.layout.activity_lucky_master) {
            return new GuessFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.play) {
            return new PlayBinding(bindingComponent, view);
        }
        // Any other layout id gives null, meaning this mapper has no binding for that layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
