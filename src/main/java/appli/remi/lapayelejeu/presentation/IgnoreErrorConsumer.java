package appli.remi.lapayelejeu.presentation;

import a.b.d.d;

// Silently drops errors raised while saving scores
final class IgnoreErrorConsumer implements d<Throwable> {
   public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

   /**
    * The body is empty: no message is shown and the save chain simply stops.
    */
   public final void a(Throwable throwable) {
   }
}
