package app.model;

/**
 * repeat is an int to match the Scheduler_Repeat INTEGER column.
 */
public class Scheduler {
    public String date;
    public String time;
    public String text;
    public String companyId;
    public int repeat;

    public Scheduler(String date, String time, String text, String companyId, int repeat) {
        this.date = date;
        this.time = time;
        this.text = text;
        this.companyId = companyId;
        this.repeat = repeat;
    }
}
