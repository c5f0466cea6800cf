/*
 * Orders PlayerResult objects by final amount, highest first, by comparing b against a; any other
 * type fails the cast.
 */
package appli.remi.lapayelejeu.game;

import appli.remi.lapayelejeu.model.PlayerResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PlayerResultComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((PlayerResult)b).getFinalAmount(), ((PlayerResult)a).getFinalAmount());
    }

}
