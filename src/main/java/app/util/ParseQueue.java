package app.util;

import android.os.Handler;
import android.os.Message;

import app.news2.NewsDetailsFragment;
import app.news2.PostFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses article HTML on a worker thread and hands each block list to the PostFragment with the
 * matching position.
 */
public class ParseQueue implements Runnable{

    private static ParseQueue instance;
    private static Thread worker;
    private NewsDetailsFragment host;
    HashMap pending = new HashMap();
    private boolean ready;
    /**
     * Bound to the looper of the thread creating the ParseQueue, so enqueue must run on a looper
     * thread; handleMessage runs there.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (host != null && host.getView() != null) {
                    List fragments = host.getChildFragmentManager().getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        PostFragment f = (PostFragment) fragments.get(i);
                        if (f.position == msg.what) {
                            f.setRelatedPosts((ArrayList)msg.obj);
                            break;
                        }
                    }
                }
                // Set once a result has been delivered.
                ready = true;
             }catch (Exception e){
                 e.printStackTrace();
            }
        }
    };



    public static void enqueue(NewsDetailsFragment host, int position, String html)
    {
        // worker is checked first, so instance is never read before it exists. A new queue and
        // thread are made when none is alive or the host changed.
        boolean startThread = worker==null || !worker.isAlive() || host !=instance.host;
        if (startThread)
        {
            instance = new ParseQueue();
            worker = new Thread(instance);
        }
        instance.host = host;
        // A second item for the same position replaces the pending html.
        instance.pending.put(position,html);
        if (startThread)
            worker.start();

    }


    @Override
    public void run()
    {
        try {
            while (pending.size() > 0) {
                // HashMap order, not insertion order, picks the next position.
                Integer position = (Integer) (new ArrayList(pending.keySet()).get(0));
                String html = (String) pending.get(position);

                handler.obtainMessage(position, HtmlParser.parseHtml(html)).sendToTarget();

                pending.remove(position);

            }
         }catch (Exception e){
            e.printStackTrace();
        }
    }
}
