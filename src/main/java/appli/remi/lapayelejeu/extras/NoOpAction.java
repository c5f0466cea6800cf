/*
 * A shared zero-argument Kotlin function that does nothing and returns Unit; playOnce$default uses
 * it as the default end action.
 */
package appli.remi.lapayelejeu.extras;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {

  public static final NoOpAction instance = new NoOpAction();

  NoOpAction() {
    // An arity of 0 tells the Lambda base class that this function takes no arguments.
    super(0);
  }

  @Override
  public Object invoke() {
    doNothing();
    return Unit.INSTANCE;
  }

  public final void doNothing() {
    // no op
  }

}
