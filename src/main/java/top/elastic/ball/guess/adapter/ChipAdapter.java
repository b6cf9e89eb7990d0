/*
 * Binds `ChipModel` items in a list. It shows the chip image for the values 100, 200 and 500, and
 * shows the selection marker only on a selected item. A static helper also reads the network from
 * the Adjust attribution and caches it in a static field.
 */
package top.elastic.ball.guess.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.adjust.sdk.Adjust;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.elastic.ball.guess.R;
import top.elastic.ball.guess.model.ChipModel;

public class ChipAdapter extends BaseQuickAdapter<ChipModel, BaseViewHolder> {
    public static String network = "";

    /**
     * When the attribution is null, the value cached earlier is kept. A null network is turned
     * into "", so callers never receive null.
     */
    public static String resolveNetwork() {
        if (Adjust.getAttribution() != null) {
            ChipAdapter.network = Adjust.getAttribution().network;
        }
        if (ChipAdapter.network == null) {
            ChipAdapter.network = "";
        }
        return ChipAdapter.network;
    }

    public ChipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChipModel item) {
        ImageView ivChip = holder.getView(R.id.ivChip);
        ImageView ivChipSelect = holder.getView(R.id.ivChipSelect);
        // Any other value sets no image, so a recycled view keeps the image it showed before.
        switch (item.getChipValue()) {
            case 100:
                ivChip.setImageResource(R.drawable.lm_guess_chips_1);
                break;
            case 200:
                ivChip.setImageResource(R.drawable.lm_guess_chips_2);
                break;
            case 500:
                ivChip.setImageResource(R.drawable.lm_guess_chips_3);
                break;
        }
        // INVISIBLE keeps the marker's space in the layout, so selecting a chip does not shift it.
        ivChipSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
