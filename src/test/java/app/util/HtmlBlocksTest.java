/*
 * Robolectric tests for turning article HTML into typed blocks, and for the article page and its
 * web view. They check the block sequence parseHtml returns, how a paragraph's image is pulled
 * out, and how the private mergeParagraphs joins runs of each type. The page's inline script and
 * style are checked by parsing buildArticleHtml with Jsoup. The web view's show and hide is
 * checked by calling the client's callbacks by hand. Two helpers read blocks and their types out
 * of the raw ArrayList the parser returns.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import AppResources.IntegerIds;
import AppResources.LayoutIds;
import AppResources.ViewIds;

/** The body of an article page: HtmlParser cuts it into blocks, HtmlBlock types them, runs are merged. */
@RunWith(RobolectricTestRunner.class)
public class HtmlBlocksTest {

    @Test
    public void bodyIsCutIntoTypedBlocksWithParagraphRunsMergedAndAnEndBlock() {
        // Seven top-level elements: three paragraphs, an image paragraph, a paragraph, an embed
        // div and a final paragraph.
        ArrayList blocks = HtmlParser.parseHtml("<p>one</p>\n<p>two</p>\n<p>three</p>\n"
                + "<p><img src=\"http://x/a.png\" alt=\"pic\" /></p>\n<p>four</p>\n"
                + "<div class=\"embed\"><div><iframe src=\"v\"></iframe></div></div>\n<p>five</p>");
        // The first three paragraphs merge into one block, so 7 elements give 5 content blocks
        // plus the end block, 6 in all.
        assertEquals(Arrays.asList(IntegerIds.paragraph_block, IntegerIds.image_block, IntegerIds.paragraph_block,
                IntegerIds.other_block, IntegerIds.paragraph_block, IntegerIds.endBlockType), types(blocks));
        // Merged content is each element's outer HTML joined with no separator. The newlines
        // between elements are dropped.
        assertEquals("<p>one</p><p>two</p><p>three</p>", block(blocks, 0).getContent());
        // An image block keeps the src value, not the img markup.
        assertEquals("http://x/a.png", block(blocks, 1).getSrc());
        // A non-paragraph element is kept whole as an other block, nested tags included.
        assertEquals("<div class=\"embed\"><div><iframe src=\"v\"></iframe></div></div>", block(blocks, 3).getContent());
        // nothing to parse still ends with the end block
        assertEquals(Arrays.asList(IntegerIds.endBlockType), types(HtmlParser.parseHtml("")));
    }

    @Test
    public void imageLeadingAParagraphIsPulledOutBeforeIt() {
        ArrayList blocks = new ArrayList();
        // parseBlocks appends to the list passed in rather than returning one.
        HtmlBlock.parseBlocks("<p><img src=\"http://x/b.png\" alt=\"b\" /> a caption</p>", blocks);
        assertEquals(Arrays.asList(IntegerIds.image_block, IntegerIds.paragraph_block), types(blocks));
        assertEquals("http://x/b.png", block(blocks, 0).getSrc());
        // Only the img tag is removed, so the text keeps its leading space.
        assertEquals("<p> a caption</p>", block(blocks, 1).getContent());
    }

    @Test
    public void lineBlocksAreJoinedWithNewlinesAndOtherTypesSplitRuns() throws Exception {
        ArrayList blocks = new ArrayList();
        // Blocks are built by hand so merging is tested apart from parsing.
        for (Object[] b : new Object[][] {{IntegerIds.lineBlockType, "a"}, {IntegerIds.lineBlockType, "b"},
                {IntegerIds.lineBlockType, "c"}, {IntegerIds.other_block, "x"}, {IntegerIds.lineBlockType, "d"},
                {IntegerIds.paragraph_block, "p"}, {IntegerIds.paragraph_block, "q"}}) {
            HtmlBlock block = new HtmlBlock((Integer) b[0]);
            block.setContent((String) b[1]);
            blocks.add(block);
        }
        // mergeParagraphs is private, so it is reached by reflection. It is static, hence the null
        // receiver.
        Method merge = HtmlParser.class.getDeclaredMethod("mergeParagraphs", ArrayList.class);
        merge.setAccessible(true);
        // The list is changed in place, and the end block is added by the merge itself, since none
        // was put in.
        merge.invoke(null, blocks);
        // The three line blocks become one, the other block breaks the run, d stands alone, and p
        // and q merge: 7 blocks in, 4 plus the end block out.
        assertEquals(Arrays.asList(IntegerIds.lineBlockType, IntegerIds.other_block, IntegerIds.lineBlockType,
                IntegerIds.paragraph_block, IntegerIds.endBlockType), types(blocks));
        assertEquals("a\nb\nc", block(blocks, 0).getContent());
        assertEquals("d", block(blocks, 2).getContent());
        // Paragraph blocks are joined with nothing, unlike the newlines between line blocks.
        assertEquals("pq", block(blocks, 3).getContent());
    }

    @Test
    public void imageThatIsNotSelfClosedOrFollowsAnotherTagIsPulledOutToo() {
        ArrayList blocks = new ArrayList();
        // An img that is not self-closed is pulled out like a self-closed one.
        HtmlBlock.parseBlocks("<p><img src=\"http://x/c.png\" alt=\"c\"> a caption</p>", blocks);
        // Appended to the same list, so its blocks take positions 2 and 3.
        HtmlBlock.parseBlocks("<p><br /><img src=\"http://x/d.png\" alt=\"d\" /> more text</p>", blocks);
        assertEquals(Arrays.asList(IntegerIds.image_block, IntegerIds.paragraph_block,
                IntegerIds.image_block, IntegerIds.paragraph_block), types(blocks));
        assertEquals("http://x/c.png", block(blocks, 0).getSrc());
        assertEquals("<p> a caption</p>", block(blocks, 1).getContent());
        assertEquals("http://x/d.png", block(blocks, 2).getSrc());
        // Only the img is removed, and the br before it stays in the paragraph.
        assertEquals("<p><br /> more text</p>", block(blocks, 3).getContent());
    }

    @Test
    public void articlePageRunsItsSdkLoaderAndItsWebViewShowsWhenLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // The whole page is built for a colour and a body, then parsed so its parts can be
        // selected.
        Document page = Jsoup.parse(HtmlParser.buildArticleHtml(context, "#000000", "<p>body</p>"));
        // the Facebook SDK loader is the page's one inline script, its width rule a style
        assertTrue(page.select("script:not([src])").first().data().trim().startsWith("(function(d, s, id)"));
        assertTrue(page.select("style").outerHtml().contains(".fb-post"));
        // Inflating the layout gives the web view its row as parent, and that row holds the
        // loadingProgress view.
        View row = LayoutInflater.from(context).inflate(LayoutIds.webViewLayout, null);
        WebView webView = row.findViewById(ViewIds.webView);
        HtmlParser.configureWebView(webView, null);
        // The client that configureWebView installed is read back and its callbacks are called by
        // hand, since Robolectric's web view loads no page.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "about:blank", null);
        // Page start hides the web view but keeps its space in the layout.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        client.onPageFinished(webView, "about:blank");
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Page finish shows the view and takes the progress view out of the layout.
        assertEquals(View.GONE, row.findViewById(ViewIds.loadingProgress).getVisibility());
    }

    /**
     * The cast is needed because the parser's list is raw.
     */
    private static HtmlBlock block(ArrayList blocks, int i) {
        return (HtmlBlock) blocks.get(i);
    }

    /**
     * Collects each block's type in order so a whole sequence can be checked in one assertion.
     */
    private static ArrayList<Integer> types(ArrayList blocks) {
        ArrayList<Integer> types = new ArrayList<>();
        for (Object b : blocks) {
            types.add(((HtmlBlock) b).type);
        }
        return types;
    }
}
