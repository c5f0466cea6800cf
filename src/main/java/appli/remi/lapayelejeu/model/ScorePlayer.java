/*
 * Immutable value: all five fields are final, set once by the constructor and read through
 * getters, with no setters, no equality and no checks on the values given.
 */
package appli.remi.lapayelejeu.model;

/**
 * One saved score as the scores screen shows it.
 */
public final class ScorePlayer {
    private final String name;
    private final int score;
    private final int duration;
    private final String date;
    private final boolean isAi;

    /**
     * Takes the values as given, so a null name or date passes through unchanged.
     */
    public ScorePlayer(String name, int score, int duration, String date, boolean isAi) {
        this.name = name;
        this.score = score;
        this.duration = duration;
        this.date = date;
        this.isAi = isAi;
    }

    public String getName() { return name; }
    public int getScore() { return score; }
    public int getDuration() { return duration; }
    public String getDate() { return date; }
    public boolean isAi() { return isAi; }
}
