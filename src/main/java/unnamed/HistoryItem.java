package unnamed;

import com.dornenex.sinohealth.entity.BodyFat;

/**
 * A row of the history-record list: the record and whether the user ticked it.
 */
public class HistoryItem {

    public BodyFat record;
    public boolean checked;

    public HistoryItem(BodyFat record) {
        this.record = record;
    }

    public BodyFat getRecord() {
        return record;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
