package com.welmelio.stubs.social;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One local server on the loopback address for the three outside feed services: the Facebook
 * Graph API under /graph/, Twitter's API under /twitter/ and the YouTube Data API under /youtube/.
 * Point app.feed.config.SocialFeedHosts at graphUrl(), twitterUrl() and youtubeUrl().
 */
public final class SocialFeedsServer {
    public final MockWebServer server = new MockWebServer();
    public final FacebookGraphDispatcher graph;
    public TwitterApiDispatcher twitter;
    public final YoutubeDataDispatcher youtube;

    public SocialFeedsServer(FacebookGraphDispatcher graph, YoutubeDataDispatcher youtube) {
        this.graph = graph;
        this.youtube = youtube;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                if (path.startsWith("/graph/")) return SocialFeedsServer.this.graph.dispatch(request);
                if (path.startsWith("/twitter/") && twitter != null) return twitter.dispatch(request);
                if (path.startsWith("/youtube/")) return SocialFeedsServer.this.youtube.dispatch(request);
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    public SocialFeedsServer start() throws IOException {
        server.start();
        return this;
    }

    public String graphUrl() { return server.url("/graph/").toString(); }

    public String twitterUrl() { return server.url("/twitter/").toString(); }

    public String youtubeUrl() { return server.url("/youtube/").toString(); }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
