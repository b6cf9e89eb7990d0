/*
 * Holds a chip's value and whether it is selected, which `ChipAdapter` reads to choose the image
 * and the marker. It also keeps a static app instance id that is never handed out as null.
 */
package top.elastic.ball.guess.model;

public class ChipModel {
    public static String appInstanceId = "";

    /**
     * Returns an empty string instead of null; LotteryUtils.fetchAppInstanceId fills the value.
     */
    public static String getAppInstanceId() {
        if (ChipModel.appInstanceId == null) {
            ChipModel.appInstanceId = "";
        }
        return ChipModel.appInstanceId;
    }

    /**
     * Fixed at construction; `ChipAdapter` draws an image only for the values 100, 200 and 500.
     */
    private int chipValue;
    private boolean selected;

    public ChipModel(int chipValue, boolean selected) {
        this.chipValue = chipValue;
        this.selected = selected;
    }

    public int getChipValue() {
        return chipValue;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the selection changes after construction; the adapter shows the change only when the
     * item is bound again.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
