/*
 * Loads one post: loadData asks NewsDataModel for the post with the given id together with its
 * author, using the page's activity as the Context, and wraps the result in a NewsWrapper.
 */
package app.util;

import app.loader.BaseLoader;
import app.news2.PostFragment;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.NewsWrapper;

public class SinglePostLoader extends BaseLoader {

   private final PostFragment page;
   private final long postId;

   public SinglePostLoader(PostFragment page, long postId) {
       super(page.getActivity());
       this.page = page;
       this.postId = postId;
   }

    @Override
    public NewsWrapper loadData() {
        return new NewsWrapper(NewsDataModel.getNewsWithAuthor(page.getActivity(), postId));
    }

}
