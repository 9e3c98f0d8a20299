/*
 * Binds each tweet entity to a row showing author, handle, tweet text and creation date, and
 * reports a tap on a row through the listener passed in. It keeps the list it was given rather
 * than a copy.
 */
package f.e.b.l.twitter.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.socialfeed.R
import app.twitter.database.TweetEntity

class TweetAdapter(
	private val twitterPostEntityList: ArrayList<TweetEntity>,
	private var listener: (TweetEntity) -> Unit
): RecyclerView.Adapter<TweetAdapter.TweetViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TweetViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_twitter_tweets, parent, false)
		return TweetViewHolder(itemView)
	}

	override fun getItemCount(): Int {
		// Both branches give the list size, so an empty list reports 0.
		return if (twitterPostEntityList.isNotEmpty())
			twitterPostEntityList.size
		else
			0
	}

	override fun onBindViewHolder(holder: TweetViewHolder, position: Int) {
		val post = twitterPostEntityList[position]

		holder.authorView.text = post.tweetFrom
		holder.handleView.text = post.twitterHandle
		holder.tweetView.text = post.tweet
		holder.dateView.text = post.tweetCreatedDate

		// Sets the listener again on every bind, so a recycled row reports the tweet it shows now,
		// not the one it showed before.
		holder.itemView.setOnClickListener {
			listener(post)
		}
	}

	/**
	 * Looks up the row's views once, when the holder is created, so binding only has to set text.
	 */
	class TweetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val authorView: TextView = itemView.findViewById(R.id.textTweetFrom)
		val handleView: TextView = itemView.findViewById(R.id.textTwitterHandle)
		val tweetView: TextView = itemView.findViewById(R.id.textTweet)
		val dateView: TextView = itemView.findViewById(R.id.textTweetCreatedDate)
		val containerView: View = itemView.findViewById(R.id.twitterItem)
	}
}
