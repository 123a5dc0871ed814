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
    /**
     * Set, under the class lock, when the worker finds the queue empty and ends.
     */
    private boolean finished;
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
             }catch (Exception e){
                 e.printStackTrace();
            }
        }
    };



    public static synchronized void enqueue(NewsDetailsFragment host, int position, String html)
    {
        // worker is checked first, so instance is never read before it exists. A new queue and
        // thread are made when none is alive, the host changed or the worker has ended.
        boolean startThread = worker==null || !worker.isAlive() || host !=instance.host || instance.finished;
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
            while (true) {
                Integer position;
                String html;
                // Taken under the lock enqueue holds, so no item is added after the worker has
                // found the queue empty.
                synchronized (ParseQueue.class) {
                    if (pending.size() == 0) {
                        finished = true;
                        return;
                    }
                    // HashMap order, not insertion order, picks the next position.
                    position = (Integer) (new ArrayList(pending.keySet()).get(0));
                    html = (String) pending.remove(position);
                }

                handler.obtainMessage(position, HtmlParser.parseHtml(html)).sendToTarget();

            }
         }catch (Exception e){
            e.printStackTrace();
        }
    }
}
