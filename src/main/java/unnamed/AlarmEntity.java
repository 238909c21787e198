/*
 * Plain holder of one alarm: the time of day and whether it is switched on.
 */
package unnamed;

public class AlarmEntity {
    /**
     * Boxed so it can be null, unlike the other fields.
     */
    public Long id;
    /**
     * No range is checked; the constructor and setters store hour and minute as given.
     */
    public int hour;
    public int minute;
    public boolean open;

    public AlarmEntity() {
    }

    public AlarmEntity(Long id,
            int hour,
            int minute,
            boolean open) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.open = open;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
