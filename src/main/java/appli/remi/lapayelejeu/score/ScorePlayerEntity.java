/*
 * Holds one score record: an optional id, the player name, the score, the duration, the date text
 * and an AI flag. The constructor rejects a null name or date, and equals and hashCode compare all
 * six fields. The DAO uses the getters to bind rows and the full constructor to rebuild them.
 */
package appli.remi.lapayelejeu.score;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScorePlayerEntity {
    /**
     * Nullable; the DAO reads a NULL id column back as null and binds a null id as SQL NULL.
     */
    private Integer id;

    private String name;

    private int scoreAmount;

    private int duration;

    private String date;

    private boolean isAi;

    public ScorePlayerEntity(Integer id, String name, int scoreAmount, int duration, String date, boolean isAi) {
        // Both checks throw on null, so name and date are non-null in every instance built through
        // this constructor.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.id = id;
        this.name = name;
        this.scoreAmount = scoreAmount;
        this.duration = duration;
        this.date = date;
        this.isAi = isAi;
    }

    // Default-argument constructor: bit 1 of mask leaves the id null
    public
    ScorePlayerEntity(Integer id, String name, int scoreAmount, int duration, String date, boolean isAi, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the given id is dropped, so passing 7 as id and 1 as mask gives an entity
        // whose id is null. With mask 0 the id stays 7.
        this((mask & 1) != 0 ? (Integer) null : id, name,  scoreAmount,  duration, date,  isAi);
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getScoreAmount() {
        return this.scoreAmount;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getDate() {
        return this.date;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true. Otherwise anything that is not a ScorePlayerEntity,
        // including null, returns false, and two entities are equal only when all six fields
        // match.
        if (this != other) {
            if ((other instanceof ScorePlayerEntity)) {
                ScorePlayerEntity entity = (ScorePlayerEntity)other;
                if (Intrinsics.areEqual(this.id, entity.id) && Intrinsics.areEqual((Object)this.name, (Object)entity.name) && this.scoreAmount == entity.scoreAmount && this.duration == entity.duration && Intrinsics.areEqual((Object)this.date, (Object)entity.date) && this.isAi == entity.isAi) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean isAi() {
        return this.isAi;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
        // entities hash alike. A null id or string contributes 0, and isAi adds 1 at the end.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        result = (((result + (name != null ? name.hashCode() : 0)) * 31 + this.scoreAmount) * 31 + this.duration) * 31;
        String date = this.date;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        return result + (this.isAi ? 1 : 0);
    }

    @Override
    public String toString() {
        // Labels use the column names score_amount and is_ai rather than the field names.
        return "ScorePlayerEntity(id=" + this.id + ", name=" + this.name + ", score_amount=" + this.scoreAmount + ", duration=" + this.duration + ", date=" + this.date + ", is_ai=" + this.isAi + ")";
    }
}
