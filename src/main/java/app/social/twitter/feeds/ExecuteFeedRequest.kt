/*
 * Wraps one prebuilt feed request as a no-argument function that runs it through NetworkCall and
 * returns the parsed TwitterFeedResponse.
 */
package app.social.twitter.feeds

import com.ralvitia.networklib.network.NetworkCall
import com.ralvitia.networklib.network.NetworkRequest2
import social.twitter.model.TwitterFeedResponse

class ExecuteFeedRequest(private val networkRequest: NetworkRequest2<TwitterFeedResponse>) : () -> TwitterFeedResponse {
    override fun invoke(): TwitterFeedResponse = NetworkCall.execute(networkRequest, TwitterFeedResponse::class)
}
