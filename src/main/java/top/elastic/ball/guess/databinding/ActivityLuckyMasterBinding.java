/*
 * Declares the abstract data-binding base for the game screen, which keeps a public final
 * reference to each view that game code reads or changes. A subclass finds these views in the
 * inflated layout and passes them all to the one protected constructor. That constructor hands the
 * component, root and local field count to ViewDataBinding, then stores each view in its field.
 * Nothing is reassigned after construction, so every reference stays the same view for the
 * binding's whole lifetime.
 */
package top.elastic.ball.guess.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding of the game screen: the views that the activity drives, handed in by the subclass
 * in the order of their layout ids' names.
 */
public abstract class ActivityLuckyMasterBinding extends ViewDataBinding {
    /**
     * Public and final so that callers read views straight from the binding with no lookup by id;
     * they can't be swapped for other views later.
     */
    public final TextView ballCountText;
    public final ConstraintLayout gameLayout;
    public final ImageView ballRollImage;
    /**
     * Ten bet areas numbered 0 to 9, one field each rather than an array, so code that loops over
     * areas has to name every field or gather them itself; areaTotalText0 to areaTotalText9 below
     * use the same numbering.
     */
    public final ImageView betArea0;
    public final ImageView betArea1;
    public final ImageView betArea2;
    public final ImageView betArea3;
    public final ImageView betArea4;
    public final ImageView betArea5;
    public final ImageView betArea6;
    public final ImageView betArea7;
    public final ImageView betArea8;
    public final ImageView betArea9;
    public final ImageView countdownPanel;
    public final ImageView betStatusImage;
    public final ImageView ballTrack;
    public final ImageView betTip;
    public final ImageView ballAnchor;
    public final ImageView playerAvatar;
    public final ImageView robotAvatar1;
    public final ImageView robotAvatar2;
    public final ImageView robotAvatar3;
    public final ImageView robotAvatar4;
    /**
     * The only list view here; nothing in this binding sets its adapter or layout manager, so that
     * has to happen elsewhere before it shows items.
     */
    public final RecyclerView chipList;
    public final TextView areaTotalText0;
    public final TextView areaTotalText1;
    public final TextView areaTotalText2;
    public final TextView areaTotalText3;
    public final TextView areaTotalText4;
    public final TextView areaTotalText5;
    public final TextView areaTotalText6;
    public final TextView areaTotalText7;
    public final TextView areaTotalText8;
    public final TextView areaTotalText9;
    public final TextView countdownText;
    public final TextView balanceText;

    /**
     * Every argument is positional and most share a type, so a subclass that swaps two ImageView
     * or TextView arguments still compiles but wires the wrong view to a field; the subclass's
     * call must follow this order exactly.
     */
    protected ActivityLuckyMasterBinding(Object bindingComponent, View root, int localFieldCount,
            TextView ballCountText, ConstraintLayout gameLayout, ImageView ballRollImage,
            ImageView betAreaBackground, ImageView betArea0, ImageView betArea1, ImageView betArea2,
            ImageView betArea3, ImageView betArea4, ImageView betArea5, ImageView betArea6,
            ImageView betArea7, ImageView betArea8, ImageView betArea9, ImageView countdownPanel,
            ImageView betStatusImage, ImageView ballTrack, ImageView betTip, ImageView ballAnchor,
            ImageView playerAvatar, ImageView playerBackground, ImageView robotAvatar1,
            ImageView robotAvatar2, ImageView robotAvatar3, ImageView robotAvatar4, ImageView table,
            RecyclerView chipList, TextView areaTotalText0, TextView areaTotalText1,
            TextView areaTotalText2, TextView areaTotalText3, TextView areaTotalText4,
            TextView areaTotalText5, TextView areaTotalText6, TextView areaTotalText7,
            TextView areaTotalText8, TextView areaTotalText9, TextView countdownText,
            TextView balanceText) {
        // Java requires the super call first; ViewDataBinding takes the root view and the number
        // of observable local fields it will track, and only then are the views stored.
        super(bindingComponent, root, localFieldCount);
        this.ballCountText = ballCountText;
        this.gameLayout = gameLayout;
        this.ballRollImage = ballRollImage;
        this.betArea0 = betArea0;
        this.betArea1 = betArea1;
        this.betArea2 = betArea2;
        this.betArea3 = betArea3;
        this.betArea4 = betArea4;
        this.betArea5 = betArea5;
        this.betArea6 = betArea6;
        this.betArea7 = betArea7;
        this.betArea8 = betArea8;
        this.betArea9 = betArea9;
        this.countdownPanel = countdownPanel;
        this.betStatusImage = betStatusImage;
        this.ballTrack = ballTrack;
        this.betTip = betTip;
        this.ballAnchor = ballAnchor;
        this.playerAvatar = playerAvatar;
        this.robotAvatar1 = robotAvatar1;
        this.robotAvatar2 = robotAvatar2;
        this.robotAvatar3 = robotAvatar3;
        this.robotAvatar4 = robotAvatar4;
        this.chipList = chipList;
        this.areaTotalText0 = areaTotalText0;
        this.areaTotalText1 = areaTotalText1;
        this.areaTotalText2 = areaTotalText2;
        this.areaTotalText3 = areaTotalText3;
        this.areaTotalText4 = areaTotalText4;
        this.areaTotalText5 = areaTotalText5;
        this.areaTotalText6 = areaTotalText6;
        this.areaTotalText7 = areaTotalText7;
        this.areaTotalText8 = areaTotalText8;
        this.areaTotalText9 = areaTotalText9;
        this.countdownText = countdownText;
        this.balanceText = balanceText;
    }
}
