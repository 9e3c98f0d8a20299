/*
 * Posts log payloads as JSON-bodied POST requests through the network library. Each method builds
 * a NetworkRequest2 for the given URL with the body set, caching switched off and a timeout of
 * 300. It then runs the request with NetworkCall.execute, casting the result to the class it asked
 * for. postRequest expects a TalriTiaResponse carrying a logId, while postLog expects the empty
 * acknowledgement type.
 */
package app.talritia;

import com.ralvitia.networklib.network.NetworkCall;
import com.ralvitia.networklib.network.NetworkRequest2;
import com.ralvitia.networklib.network.PostRequestType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TalriTiaRemoteDataSourceImpl implements TalriTiaRemoteDataSource {
    static {
        // Creates a Companion and discards it; Companion declares no members, so this has no
        // visible effect on the class.
        new Companion(null);
    }

    @Override // app.talritia.TalriTiaRemoteDataSource
    public TalriTiaResponse postRequest(String url, LogRecord request) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(request, "request");

        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder(new PostRequestType(url, false, 2, null));
        builder.setBody(request);
        builder.disableCache();
        builder.noCache();
        builder.setTimeout(300L);

        NetworkRequest2 networkRequest = builder.build();


        // The cast relies on NetworkCall.execute producing an instance of the class passed as the
        // second argument.
        return (TalriTiaResponse) NetworkCall.execute(networkRequest, Reflection.getOrCreateKotlinClass(TalriTiaResponse.class));
    }

    @Override // app.talritia.TalriTiaRemoteDataSource
    public TalriTiaAckResponse postLog(String url, TalriTiaRequest request) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(request, "request");
        NetworkRequest2.RequestBuilder builder = new NetworkRequest2.RequestBuilder(new PostRequestType(url, false, 2, null));
        builder.setBody(request);
        builder.disableCache();
        builder.setTimeout(300L);
        builder.noCache();
        NetworkRequest2 networkRequest = builder.build();

        // The reply is parsed as the acknowledgement type, not as TalriTiaResponse.
        return (TalriTiaAckResponse) NetworkCall.execute(networkRequest, Reflection.getOrCreateKotlinClass(TalriTiaAckResponse.class));
    }

    /**
     * Holds nothing; the public constructor taking a DefaultConstructorMarker only forwards to the
     * private one.
     */
    public static final class Companion {

        private  Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
