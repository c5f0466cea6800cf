/*
 * Every method passes its argument to the DAO and returns the DAO's Single as it is, so threading
 * and errors come from the DAO. getScores and loadAll make the same getAll call. deleteScores and
 * resetAll both delete only the entities passed in, not the whole table.
 */
package appli.remi.lapayelejeu.repository;

import appli.remi.lapayelejeu.score.ScorePlayerDao;
import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * The saved scores, read and written through the DAO.
 */
public final class ScorePlayerRepository {
    private final ScorePlayerDao scorePlayerDao;

    public ScorePlayerRepository(ScorePlayerDao scorePlayerDao) {
        this.scorePlayerDao = scorePlayerDao;
    }

    public Single<List<ScorePlayerEntity>> getScores() {
        return scorePlayerDao.getAll();
    }

    public Single<List<ScorePlayerEntity>> loadAll() {
        return scorePlayerDao.getAll();
    }

    public Single<List<Long>> insertScores(List<ScorePlayerEntity> scoreList) {
        return scorePlayerDao.insertAll(scoreList);
    }

    public Single<Integer> deleteScores(List<ScorePlayerEntity> scoreList) {
        return scorePlayerDao.deleteAll(scoreList);
    }

    public Single<Integer> resetAll(List<ScorePlayerEntity> scoreList) {
        return scorePlayerDao.deleteAll(scoreList);
    }
}
