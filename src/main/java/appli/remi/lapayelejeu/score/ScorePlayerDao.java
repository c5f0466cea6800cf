package appli.remi.lapayelejeu.score;

import io.reactivex.Single;

import java.util.List;

/**
 * Batch access to the scorePlayer table. Every result comes back wrapped in a Single.
 */
public interface ScorePlayerDao {

    Single<List<Long>> insertAll(List<ScorePlayerEntity> scoreList);

    Single<List<ScorePlayerEntity>> getAll();

    Single<Integer> deleteAll(List<ScorePlayerEntity> scoreList);
}
