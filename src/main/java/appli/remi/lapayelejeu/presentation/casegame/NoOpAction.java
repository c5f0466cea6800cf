/*
 * Holds one shared do-nothing Function0, used as the starting value in CaseStandardActivity's
 * standard-case action builder.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared action that does nothing; invoke() only returns Unit.INSTANCE.
 */
final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
   public static final NoOpAction INSTANCE = new NoOpAction();

   NoOpAction() {
      // Arity 0, matching Function0.
      super(0);
   }

   public final void doNothing() {
   }

   @Override
   public final Unit invoke() {
      doNothing();
      return Unit.INSTANCE;
   }
}
