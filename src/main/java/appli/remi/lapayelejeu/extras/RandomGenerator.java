/*
 * Picks a random int from startRange inclusive to endRange exclusive, so (1, 7) gives 1 to 6;
 * equal or reversed bounds make nextInt throw.
 */
package appli.remi.lapayelejeu.extras;

import java.util.Random;

public final class RandomGenerator {

  public static final RandomGenerator instance = new RandomGenerator();

  private RandomGenerator() {}

  public final int randomInRange(int startRange, int endRange) {
    int rangeInt = endRange - startRange;
    return new Random().nextInt(rangeInt) + startRange;
  }

}
