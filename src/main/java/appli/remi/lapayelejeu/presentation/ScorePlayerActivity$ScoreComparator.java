package appli.remi.lapayelejeu.presentation;

import appli.remi.lapayelejeu.model.ScorePlayer;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders players from the highest score to the lowest
public final class ScorePlayerActivity$ScoreComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T player1, T player2) {
        // player2's score comes first. That swap is what makes the order descending: 4 and 9 give
        // 9 before 4.
        return ComparisonsKt.compareValues((Comparable) Integer.valueOf(((ScorePlayer) player2).getScore()),
                (Comparable) Integer.valueOf(((ScorePlayer) player1).getScore()));
    }
}
