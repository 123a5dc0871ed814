package app.util;

import app.loader.BaseLoader;
import app.news2.PostFragment;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.NewsWrapper;

/**
 * Loads the post with postId together with its author and wraps it in a NewsWrapper.
 */
public class SinglePostLoader extends BaseLoader {

   private final PostFragment post;
   private final long postId;

   public SinglePostLoader(PostFragment post, long postId) {
       super(post.getActivity());
       this.post = post;
       this.postId = postId;
   }

    @Override
    public NewsWrapper loadData() {
        NewsDataModel newsDataModel = NewsDataModel.getNewsWithAuthor(post.getActivity(), postId);
        NewsWrapper newsWrapper = new NewsWrapper(newsDataModel);
        return newsWrapper;
    }

}
