package appli.remi.lapayelejeu.presentation.casegame;

import b.d.a.a_2;
import b.d.b.h;
import b.l;

/**
 * Shared action that does nothing; a() only returns l.a.
 */
final class NoOpAction extends h implements a_2<l> {
   public static final NoOpAction INSTANCE = new NoOpAction();

   NoOpAction() {
      super(0);
   }

   public final void doNothing() {
   }

   @Override
   public final l a() {
      doNothing();
      return l.a;
   }
}
