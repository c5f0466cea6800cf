package appli.remi.lapayelejeu.presentation;

import io.reactivex.functions.Consumer;

// Silently drops errors raised while saving, loading or resetting scores
final class IgnoreErrorConsumer implements Consumer<Throwable> {
   public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

   /**
    * The body is empty: no message is shown and the save chain simply stops.
    */
   public final void accept(Throwable throwable) {
   }
}
