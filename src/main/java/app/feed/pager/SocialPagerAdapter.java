/*
 * Supplies one fragment per tab. Position 0 is the Facebook tab, which shows either a web view or
 * a posts list depending on the shared SocialFeedConfig. Position 1 is Twitter and position 2 is
 * YouTube.
 */
package app.feed.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.socialfeeds.social.youtube.ui.YoutubeFragment;
import com.ralvitia.socialfeeds.ui.FacebookWebView;

import app.feed.config.SocialFeedManager;
import f.e.b.l.facebook.ui.FacebookPostsFragment;
import twitter.ui.TwitterFragment;

public final class SocialPagerAdapter extends FragmentPagerAdapter
{

  /**
   * getCount reports this value unchanged. Any position above 2 still produces a Facebook posts
   * fragment through the default case.
   */
  private int tabCount;

  public SocialPagerAdapter(FragmentManager fm, int tabCount) {
    super(fm);
    this.tabCount = tabCount;
  }

  @Override
  public Fragment getItem(int position) {
    BaseFragment socialFeedFragment;
    switch (position)
    {
      case 0:
        if (SocialFeedManager.INSTANCE.getSocialFeedConfig().isFacebookWebViewEnabled()) {

          Bundle bundle = new Bundle();
          FacebookWebView facebookWebView = new FacebookWebView();
          // A fragment that was just created is not yet attached. The title is resolved only if a
          // context is present; otherwise null is stored.
          Context context = facebookWebView.getContext();
          bundle.putString(
            "com.welmelio.webview.title",
            context != null ? context.getString(SocialFeedManager.INSTANCE.getSocialFeedConfig().getScreenTitleResId()) : null
          );
          // String.valueOf turns a null page URL into the text "null" rather than leaving the
          // extra unset.
          bundle.putString("com.welmelio.webview.url",
            String.valueOf(SocialFeedManager.INSTANCE.getSocialFeedConfig().getFacebookPageUrl()));
          facebookWebView.setArguments(bundle);
          socialFeedFragment = facebookWebView;
        }
        else {
          socialFeedFragment = new FacebookPostsFragment();
        }
        break;
      case 1:
        socialFeedFragment = new TwitterFragment();
        break;
      case 2:
        socialFeedFragment = new YoutubeFragment();
        break;
      default:
        socialFeedFragment = new FacebookPostsFragment();
        break;
    }
    return socialFeedFragment;

  }

  @Override
  public int getCount() {
    return tabCount;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // No page has a title.
    return null;
  }

}
