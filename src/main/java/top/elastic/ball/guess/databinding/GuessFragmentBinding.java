/*
 * Data-binding class for the game screen. It maps the layout's views into 39 slots and passes
 * them, in constructor order, to the typed fields of `ActivityLuckyMasterBinding`. The layout
 * declares no variables or observable fields, so a binding pass only clears the dirty flag. The
 * public constructor maps the views and then delegates to the private one, which hands the views
 * to the superclass and marks the binding dirty.
 */
package top.elastic.ball.guess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import top.elastic.ball.guess.R;

public class GuessFragmentBinding extends ActivityLuckyMasterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 38 are listed here, and slot
     * 0 holds the root `ConstraintLayout`.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTable, 1);
        sViewsWithIds.put(R.id.ivRobot1, 2);
        sViewsWithIds.put(R.id.ivRobot2, 3);
        sViewsWithIds.put(R.id.ivRobot3, 4);
        sViewsWithIds.put(R.id.ivRobot4, 5);
        sViewsWithIds.put(R.id.ivBetArea, 6);
        sViewsWithIds.put(R.id.ivBetArea0Light, 7);
        sViewsWithIds.put(R.id.tvBetArea0Amount, 8);
        sViewsWithIds.put(R.id.ivBetArea1Light, 9);
        sViewsWithIds.put(R.id.tvBetArea1Amount, 10);
        sViewsWithIds.put(R.id.ivBetArea2Light, 11);
        sViewsWithIds.put(R.id.tvBetArea2Amount, 12);
        sViewsWithIds.put(R.id.ivBetArea3Light, 13);
        sViewsWithIds.put(R.id.tvBetArea3Amount, 14);
        sViewsWithIds.put(R.id.ivBetArea4Light, 15);
        sViewsWithIds.put(R.id.tvBetArea4Amount, 16);
        sViewsWithIds.put(R.id.ivBetArea5Light, 17);
        sViewsWithIds.put(R.id.tvBetArea5Amount, 18);
        sViewsWithIds.put(R.id.ivBetArea6Light, 19);
        sViewsWithIds.put(R.id.tvBetArea6Amount, 20);
        sViewsWithIds.put(R.id.ivBetArea7Light, 21);
        sViewsWithIds.put(R.id.tvBetArea7Amount, 22);
        sViewsWithIds.put(R.id.ivBetArea8Light, 23);
        sViewsWithIds.put(R.id.tvBetArea8Amount, 24);
        sViewsWithIds.put(R.id.ivBetArea9Light, 25);
        sViewsWithIds.put(R.id.tvBetArea9Amount, 26);
        sViewsWithIds.put(R.id.ivLabel, 27);
        sViewsWithIds.put(R.id.ivBallRoll, 28);
        sViewsWithIds.put(R.id.ivMachine, 29);
        sViewsWithIds.put(R.id.ivHall, 30);
        sViewsWithIds.put(R.id.ivClock, 31);
        sViewsWithIds.put(R.id.tvCountDown, 32);
        sViewsWithIds.put(R.id.ivDrawTime, 33);
        sViewsWithIds.put(R.id.ivPlayerBg, 34);
        sViewsWithIds.put(R.id.ivPlayer, 35);
        sViewsWithIds.put(R.id.tvPlayerAmount, 36);
        sViewsWithIds.put(R.id.ballNum, 37);
        sViewsWithIds.put(R.id.rv, 38);
    }

    public GuessFragmentBinding(DataBindingComponent bindingComponent,
                                View root) {
        // 39 is the 38 listed ids plus the root at slot 0; a view added to the layout needs a new
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private GuessFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order rather than slot order. For
        // example, slot 37 (`ballNum`) comes first and slot 38 (`rv`) is the RecyclerView. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (TextView) bindings[37]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[28]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[13]
                , (ImageView) bindings[15]
                , (ImageView) bindings[17]
                , (ImageView) bindings[19]
                , (ImageView) bindings[21]
                , (ImageView) bindings[23]
                , (ImageView) bindings[25]
                , (ImageView) bindings[31]
                , (ImageView) bindings[33]
                , (ImageView) bindings[30]
                , (ImageView) bindings[27]
                , (ImageView) bindings[29]
                , (ImageView) bindings[35]
                , (ImageView) bindings[34]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[38]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[26]
                , (TextView) bindings[32]
                , (TextView) bindings[36]
        );
        // `gameLayout` is the root from slot 0; its tag is cleared once mapping is done.
        gameLayout.setTag(null);
        // Associates this binding with the root view so the binding can later be found from that
        // view.
        setRootTag(root);
        // Sets the dirty flag and asks for a binding pass, so `hasPendingBindings` reports true
        // until `executeBindings` runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Synchronized with `invalidateAll` and `hasPendingBindings`; with no expressions to
        // evaluate, a pass only resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
            return;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending until its first pass; the
     * constructor then sets it to 1 through `invalidateAll`.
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
