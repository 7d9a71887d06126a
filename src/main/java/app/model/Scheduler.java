/*
 * Holds one scheduler entry; repeat mirrors the integer Scheduler_Repeat column, which is 0 by
 * default after an upgrade.
 */
package app.model;

public class Scheduler {
    public String id;
    public String date;
    public String time;
    public String text;
    public int repeat;

    public Scheduler(String id, String date, String time, String text, int repeat) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.text = text;
        this.repeat = repeat;
    }
}
