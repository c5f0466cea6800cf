/*
 * Compares the second entity's score amount against the first's, which gives descending order; for
 * example, amounts 300 and 500 sort as 500, 300.
 */
package appli.remi.lapayelejeu.presentation;

import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders score entities by descending score amount
public final class ScoreTopComparator<T> implements Comparator<T> {
   public final int compare(T first, T second) {
      return ComparisonsKt.compareValues((Comparable)((ScorePlayerEntity)second).getScoreAmount(), (Comparable)((ScorePlayerEntity)first).getScoreAmount());
   }
}
