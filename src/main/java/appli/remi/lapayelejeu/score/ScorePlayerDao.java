package appli.remi.lapayelejeu.score;

import a.b.f_2;

import java.util.List;

/**
 * Batch access to the scorePlayer table. Every result comes back wrapped in an f_2.
 */
public interface ScorePlayerDao {

    f_2<List<Long>> insertAll(List<ScorePlayerEntity> scoreList);

    f_2<List<ScorePlayerEntity>> getAll();

    f_2<Integer> deleteAll(List<ScorePlayerEntity> scoreList);
}
