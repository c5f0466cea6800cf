package appli.remi.lapayelejeu.presentation;

import a.b.d.d;

/**
 * One shared instance with no state. The error it receives is not acted on.
 */
final class ScorePlayerActivity$LoadErrorConsumer<T> implements d<Throwable> {
    public static final ScorePlayerActivity$LoadErrorConsumer INSTANCE = new ScorePlayerActivity$LoadErrorConsumer();

    @Override
    public final void a(Throwable error) {
    }
}
