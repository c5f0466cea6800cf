package appli.remi.lapayelejeu.presentation;

import a.b.d.d;

/**
 * One shared instance with no state. The error it receives is not acted on.
 */
final class ScorePlayerActivity$ResetErrorConsumer<T> implements d<Throwable> {
    public static final ScorePlayerActivity$ResetErrorConsumer INSTANCE = new ScorePlayerActivity$ResetErrorConsumer();

    @Override
    public final void a(Throwable error) {
    }
}
