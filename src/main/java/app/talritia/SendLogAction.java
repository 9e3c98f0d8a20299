package app.talritia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that wraps one postLog call for TalriTia.send; it returns Unit.
 */
final class SendLogAction extends Lambda implements Function0 {
    final LogRecord request;

    @Override
    public Object invoke() {
        this.post();
        return Unit.INSTANCE;
    }

    public final void post() {
        TalriTia.INSTANCE.postLog(this.request);
    }

    SendLogAction(LogRecord request) {
        super(0);
        this.request = request;
    }
}
