/*
 * Turns article HTML into a list of HtmlBlock items and builds the HTML and text shown for
 * articles. parseHtml cuts one top-level element at a time with extractBlock, which finds its
 * bounds through extractTag and closingTag. It hands each piece to HtmlBlock.parseBlocks, then
 * mergeParagraphs joins runs of text blocks. The page builders wrap a body in head markup that
 * takes its font size from resources. The WebView and TextView helpers send link taps to
 * FragmentNavigator.openUrl.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public abstract class HtmlParser {
    // The tag passed in still ends with '>'; only a tag with attributes needs it added back
    static String closingTag(String tag) {
        // Example: "p class=\"x\">" gives "</p>", and "div>" gives "</div>".
        String name = tag.contains(" ") ? tag.substring(0, tag.indexOf(" ")) + ">" : tag;
        return "</" + name;
    }

    public static ArrayList parseHtml(String html) {
        ArrayList blocks = new ArrayList();
        try {
            String text = HtmlParser.extractBlock(html);
            HtmlBlock.parseBlocks(text, blocks);
            String remaining;
            try {
                // Each cut assumes the block starts the remaining text and is followed by exactly
                // one separator character, so it skips the block plus one character. When the
                // block runs to the end, that extra character is past the string, so substring
                // throws and the fallback skips just the block.
                remaining = html.substring(text.length() + 1);
            } catch (Exception e) {
                remaining = html.substring(text.length());
            }
            if (remaining.startsWith("\n")) {
                remaining = remaining.substring(1);
            }
            Log.d("HTMLPARSER", "dataBefore:" + remaining);
            // Three characters or fewer, such as a trailing newline, end the loop without being
            // parsed.
            if (remaining.length() > 3) {
                do {
                    text = HtmlParser.extractBlock(remaining);
                    HtmlBlock.parseBlocks(text, blocks);
                    Log.d("HTMLPARSER", "parag: " + text);
                    int skipLen = remaining.length() > text.length() + 1 ? text.length() + 1 : remaining.length();
                    remaining = remaining.substring(skipLen);
                    if (remaining.startsWith("\n")) {
                        remaining = remaining.substring(1);
                    }
                    Log.d("HTMLPARSER", "dataAfter:" + remaining);
                    Log.d("HTMLPARSER", "length:" + remaining.length());
                } while (remaining.length() > 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            HtmlParser.mergeParagraphs(blocks);
        }
        return blocks;
    }

    // Joins neighbouring blocks of the same text type and appends the closing block
    private static void mergeParagraphs(ArrayList blocks) {
        int paragraphBlockId = AppResources.IntegerIds.paragraph_block;
        int outerIndex = 0;
        while (outerIndex < blocks.size()) {
            int nextIndex = outerIndex + 1;
            if (nextIndex < blocks.size()) {
                // Two neighbouring paragraph blocks are joined with nothing between them, and two
                // line blocks with a newline. Any other pair is left as it is.
                if (((HtmlBlock) blocks.get(outerIndex)).type == paragraphBlockId
                        && ((HtmlBlock) blocks.get(outerIndex)).type == ((HtmlBlock) blocks.get(nextIndex)).type) {
                    ((HtmlBlock) blocks.get(outerIndex)).setContent(((HtmlBlock) blocks.get(outerIndex)).getContent() + ((HtmlBlock) blocks.get(nextIndex)).getContent());
                    blocks.remove(nextIndex);
                    // Stepping back cancels the increment below, so the merged block is compared
                    // with its new neighbour: paragraphs A, B and C become AB, then ABC.
                    --outerIndex;
                }
                else if (((HtmlBlock) blocks.get(outerIndex)).type == AppResources.IntegerIds.lineBlockType
                        && ((HtmlBlock) blocks.get(outerIndex)).type == ((HtmlBlock) blocks.get(nextIndex)).type) {
                    ((HtmlBlock) blocks.get(outerIndex)).setContent(((HtmlBlock) blocks.get(outerIndex)).getContent() + "\n" + ((HtmlBlock) blocks.get(nextIndex)).getContent());
                    blocks.remove(nextIndex);
                    --outerIndex;
                }
            }
            ++outerIndex;
        }
        // The end block is added even to an empty list.
        blocks.add(new HtmlBlock(AppResources.IntegerIds.endBlockType));
    }

    // Cuts the first element out of the HTML, counting nested tags of the same name
    static String extractBlock(String sourceString) {
        if (sourceString.startsWith("\n\n")) {
            // When the text starts with two newlines, one character is dropped from the front and
            // one from the end.
            sourceString = sourceString.substring(1, sourceString.length() - 1);
        }
        // For "<p class=\"a\">x</p>", the tag is "p class=\"a\">", the opening prefix is "<p" and
        // the closing tag is "</p>".
        String startTag = HtmlParser.extractTag(sourceString);
        String tagName = startTag.substring(0, startTag.length() - 1);
        String closeStart = "<" + (startTag.contains(" ") ? startTag.substring(0, startTag.indexOf(" ")) : tagName);
        String closeEnd = HtmlParser.closingTag(startTag);
        // An opening that reads "<!--WP", in any letter case, is measured as a script element
        // instead.
        if (closeStart.equalsIgnoreCase("<!--WP")) {
            closeStart = "<script";
            closeEnd = "</script>";
        }
        int openIndex = sourceString.indexOf(closeStart, closeStart.length());
        int closeIndex = sourceString.indexOf(closeEnd);
        // Counts the openings of the same name seen so far; the element ends where the closings
        // seen reach that count.
        int nestedLevel = 1;
        while (openIndex != -1) {
            String span = sourceString.substring(sourceString.indexOf(startTag) - 1, openIndex + closeStart.length());
            // Example: in "<p>a</p><p>b</p>", the next opening is at 8 and the span "<p>a</p><p"
            // already holds "</p>". The loop stops and the result is "<p>a</p>".
            if (span.indexOf(closeEnd) != -1 && nestedLevel <= 1) {
                break;
            }
            int lastClose = closeIndex;
            if (nestedLevel > 1) {
                // With nesting, each closing inside the span is counted, and the last one is taken
                // once the count equals the nesting level.
                int closeCount = 0;
                int closePos = span.indexOf(closeEnd);
                while (closePos != -1) {
                    lastClose = closePos;
                    ++closeCount;
                    closePos = span.indexOf(closeEnd, closeEnd.length() + closePos);
                }
                if (closeCount == nestedLevel) {
                    closeIndex = lastClose;
                    break;
                }
            }
            openIndex = sourceString.indexOf(closeStart, span.length());
            ++nestedLevel;
            // When no further opening exists, the last closing in the rest of the text ends the
            // element.
            if (openIndex == -1) {
                int closePos = sourceString.indexOf(closeEnd, span.length());
                while (closePos != -1) {
                    lastClose = closePos;
                    closePos = sourceString.indexOf(closeEnd, closeEnd.length() + closePos);
                }
            }
            closeIndex = lastClose;
        }
        // The result runs from the '<' before the tag through the end of the closing tag.
        return sourceString.substring(sourceString.indexOf(startTag) - 1, closeIndex + closeEnd.length());
    }

    /**
     * Builds a head with viewport, font and sizing styles and embed scripts; applyEmbedTemplate
     * then decides whether that head is used.
     */
    public static String buildEmbedHtml(String body, Context context) {
        String headers = "<!Document html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /><style type=\"text/css\">@font-face {font-family: CustomFont;src: url(\"file:///assets/fonts/Verdana.ttf\")}body {font-family: CustomFont;font-size:" + context.getResources().getInteger(AppResources.IntegerIds.articleFontSize) + ";text-align: left;line-height: 1.7;}</style><style>.embed iframe{max-width:100%; height: auto;}</style><style> div{width:100% !important;}</style><style>img{max-width:100%; width:device-width; height: auto; display: block;}</style><script async src =\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script><script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"  charset=\"utf-8\"></script></head><body><div id=\"fb-root\"></div>\n" +
                "  <script>(function(d, s, id) {\n" +
                "    var js, fjs = d.getElementsByTagName(s)[0];\n" +
                "    if (d.getElementById(id)) return;\n" +
                "    js = d.createElement(s); js.id = id;\n" +
                "    js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.6\";\n" +
                "    fjs.parentNode.insertBefore(js, fjs);\n" +
                "  }(document, 'script', 'facebook-jssdk'));</script>";
        return HtmlParser.wrapEmbed(body, headers, context);
    }

    protected static void replaceUrlSpan(SpannableStringBuilder strBuilder, URLSpan span, Fragment fragment) {
        // Range and flags are read before the old span is removed, because they can no longer be
        // read from it once it is gone.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan(){

            @Override
            public void onClick(View view) {
                // A tap opens the link through FragmentNavigator instead of the platform's default
                // handling of URLSpan.
                FragmentNavigator.openUrl(span.getURL(), fragment);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    static String wrapEmbed(String body, String headers, Context context) {
        return HtmlParser.applyEmbedTemplate(body, headers, context);
    }

    static String applyEmbedTemplate(String body, String headers, Context context) {
        // Branches are tried in order, and the first matching substring wins; a body that matches
        // none is returned unchanged. Only this branch uses headers, with the iframe height taken
        // from an integer resource.
        if (body.contains("jwplatform")) {
            body = headers + " <div><iframe src= '" + body + "' width='100%' height='" + context.getResources().getInteger(AppResources.IntegerIds.embedHeight) + "' frameborder='0' scrolling='false'></iframe></div></body></html>";
        } else if (body.contains("youtube")) {
            String page = "<html><head><style>iframe{max-width:100%; !important;}</style></head><body>" + "<iframe width=\"560\" height=\"315\" src=\"https:" + body + "\" frameborder=\"0\" allowfullscreen></iframe>";
            page = page + "</body></html>";
            body = page;
        } else if (body.contains("facebook") || body.contains("dailymotion")) {
            String page = "<html><head><style>iframe{max-width:100%; !important;}</style></head><body>" + "<iframe width=\"560\" height=\"315\" src=\"https:" + body + "\" frameborder=\"0\" allowfullscreen></iframe>";
            page = page + "</body></html>";
            body = page;
        }
        return body;
    }

    public static String buildArticleHtml(Context context, String color, String body) {
        return HtmlParser.buildArticleTemplate(context, color, body);
    }

    public static String buildArticleTemplate(Context context, String color, String body) {
        // The text colour comes from color, and the body sits inside a right-to-left,
        // right-aligned div.
        String headers = "<!Document html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /><style type=\"text/css\">@font-face {font-family: CustomFont;src: url(\"file:///assets/fonts/Verdana.ttf\")}body {font-family: CustomFont;font-size:" + context.getResources().getInteger(AppResources.IntegerIds.articleFontSize) + ";text-align: left;line-height: 1.7;}</style><style>.embed iframe{max-width:100%;}</style><style>iframe{max-width:100%; !important;}</style><style> div{width:100% !important;}</style><style>img{max-width:100%; width:device-width; height: auto; display: block;}</style><script async src =\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script><script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"  charset=\"utf-8\"></script></head><body text=\"" + color + "\">" +
                "<div dir=\"rtl\"  style=\"text-align:right\">" +
                "<div id=\"fb-root\"></div>\n" +
                "  <style>.fb-post, .fb-post iframe[style], .fb-post span {\n" +
                "   width: 100% !important;\n" +
                "}</style><script>(function(d, s, id) {\n" +
                "    var js, fjs = d.getElementsByTagName(s)[0];\n" +
                "    if (d.getElementById(id)) return;\n" +
                "    js = d.createElement(s); js.id = id;\n" +
                "    js.src = \"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v2.6\";\n" +
                "    fjs.parentNode.insertBefore(js, fjs);\n" +
                "  }(document, 'script', 'facebook-jssdk'));</script>";
        // Closes the div, body and html elements opened in headers.
        return headers + body + "</div></body></html>";
    }

    /**
     * The WebView's parent must hold a view with the loadingProgress id. While a page loads, the
     * page is hidden and that view is shown; when loading finishes, the reverse happens.
     */
    public static void configureWebView(final WebView webView, final Fragment fragment) {
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
                ((View)webView.getParent()).findViewById(AppResources.ViewIds.loadingProgress).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.setVisibility(View.INVISIBLE);
                ((View)webView.getParent()).findViewById(AppResources.ViewIds.loadingProgress).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each link is handed to openUrl, and returning true keeps the WebView from
                // loading it. If openUrl throws, false lets the WebView load the URL itself.
                try {
                    FragmentNavigator.openUrl(url, fragment);
                    return true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    public static void setHtmlText(TextView textView, String content, Fragment fragment) {
        Document doc = org.jsoup.Jsoup.parse(content);
        // The first paragraph is replaced by its plain text in bold, so any links or markup inside
        // it are lost.
        Element firstParaElement = doc.selectFirst("p");
        if (firstParaElement != null) {
            firstParaElement.html("<b>" + firstParaElement.text() + "</b>");
            Log.d("First Paragraph", "setTextViewHTML_Detail: " + firstParaElement.text());
        } else {
            Log.d("First Paragraph", "setTextViewHTML_Detail: Null ");
        }
        String html = doc.body().html();
        Spanned sequence = Html.fromHtml(html);
        // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            HtmlParser.replaceUrlSpan(strBuilder, span, fragment);
        }
        textView.setText(strBuilder);
    }

    /**
     * Returns everything after the first '<' through the first '>'; for example, "<b>x</b>" gives
     * "b>".
     */
    static String extractTag(String sourceString) {
        return sourceString.substring(sourceString.indexOf("<") + 1, sourceString.indexOf(">") + 1);
    }
}
