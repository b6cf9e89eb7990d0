package top.elastic.ball.guess.model;

/**
 * A chip value plus a mutable selected flag; only the flag changes after construction.
 */
public class ChipModel {
    public static String networkName = "";

    /**
     * Returns an empty string instead of null; nothing shown here assigns networkName other than
     * this reset.
     */
    public static String getNetworkName() {
        if (ChipModel.networkName == null) {
            ChipModel.networkName = "";
        }
        return ChipModel.networkName;
    }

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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
