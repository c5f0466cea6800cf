package appli.remi.lapayelejeu.presentation;

import io.reactivex.functions.Consumer;

/**
 * One shared instance with no state. The error it receives is not acted on.
 */
final class ScorePlayerActivity$ResetErrorConsumer<T> implements Consumer<Throwable> {
    public static final ScorePlayerActivity$ResetErrorConsumer INSTANCE = new ScorePlayerActivity$ResetErrorConsumer();

    @Override
    public final void accept(Throwable error) {
    }
}
