/*
 * Sorts HTML fragments into blocks typed by IntegerIds: paragraph, image or other. parseBlocks
 * hands a fragment to the private constructor, which reads the first tag name. A paragraph then
 * goes through extractImages, which can turn the block into an image block or append separate
 * image blocks to the same list. Those image blocks are added during construction, so they land in
 * the list before the paragraph block that parseBlocks adds afterwards.
 */
package app.util;

import AppResources.IntegerIds;

import java.util.ArrayList;

public class HtmlBlock {
    String closeBracket;
    String content;
    String openBracket;
    public int type;
    private String src;
    private String alt;

    public HtmlBlock(int type) {
        this.openBracket = "<";
        this.closeBracket = ">";
        this.type = type;
    }

    /**
     * If parsing throws, for example on content with no ">", the stack trace is printed and this
     * block is not added. Image blocks appended before the exception stay in the list.
     */
    public static void parseBlocks(String content, ArrayList blocks) {
        try {
            blocks.add(new HtmlBlock(content, blocks));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pulls <img> tags out of a paragraph; an image that is alone in the paragraph turns this block into an image block
    void extractImages(String content, String openTag, String closeTag, ArrayList blocks) {
        String txtWithoutTags = content;
        int index = txtWithoutTags.indexOf(closeTag);
        // Requires a closing tag after position 0. onlyText is then the inner text between the
        // first opening tag and the first closing tag.
        if (index > 0) {
            String onlyText = txtWithoutTags.substring(txtWithoutTags.indexOf(openTag) + openTag.length(), index);
            // Only paragraphs whose inner text starts with a tag are scanned for images.
            if (!onlyText.startsWith(this.openBracket)) {
                return;
            }
            if (onlyText.contains(" ")) {
                // Each pass cuts one <img ...> tag out of onlyText, so the loop ends once no image
                // remains.
                while (onlyText.contains("<img")) {
                    String tag = onlyText.substring(onlyText.indexOf("<img"), onlyText.indexOf(">", onlyText.indexOf("<img")) + 1);
                    tag.substring(1, tag.indexOf(" "));
                    String afterTxt = onlyText.substring(onlyText.indexOf(tag) + tag.length());
                    String beforeTxt = onlyText.substring(0, onlyText.indexOf(tag));
                    txtWithoutTags = beforeTxt + afterTxt;
                    onlyText = txtWithoutTags;
                    int srcIndex = tag.indexOf("src=\"");
                    txtWithoutTags = tag.substring(srcIndex + 5, tag.indexOf("\"", srcIndex + 6));
                    int altIndex = tag.indexOf("alt=\"") + 5;
                    // A tag without alt gives no alt text.
                    String altText = altIndex < 5 ? null : tag.substring(altIndex, tag.indexOf("\"", altIndex));
                    // Fewer than 3 characters on each side counts as standing alone. For <p><img
                    // src="a.jpg"></p>, both sides are empty, so this block becomes an image block
                    // with src a.jpg and alt null.
                    if (afterTxt.length() < 3 && beforeTxt.length() < 3) {
                        this.src = txtWithoutTags;
                        this.alt = altText;
                        this.type = IntegerIds.image_block;
                    } else {
                        // Otherwise the image becomes its own block, and its tag is cut from this
                        // block's content, leaving the surrounding text.
                        blocks.add(new HtmlBlock(txtWithoutTags, altText));
                        txtWithoutTags = this.content;
                        afterTxt = txtWithoutTags.substring(txtWithoutTags.indexOf(tag) + tag.length());
                        txtWithoutTags = this.content;
                        this.content = txtWithoutTags.substring(0, txtWithoutTags.indexOf(tag)) + afterTxt;
                    }
                }
            }
        }
    }

    public String getSrc() {
        return this.src;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds an image block directly, as used for images split out of a paragraph.
     */
    public HtmlBlock(String src, String alt) {
        this.openBracket = "<";
        this.closeBracket = ">";
        this.src = src;
        this.alt = alt;
        this.type = IntegerIds.image_block;
    }

    /**
     * For "<p class=\"x\">..." the tag is "p class=\"x\">", openTag is "p>" and closeTag is
     * "</p>". For a paragraph, openTag is rebuilt as "<" plus the full tag, so the inner-text
     * search steps past the attributes. Every other tag gives other_block, with src left null.
     */
    private HtmlBlock(String content, ArrayList blocks) {
        String openTag;
        this.openBracket = "<";
        this.closeBracket = ">";
        this.content = content;
        String tag = content.substring(1, content.indexOf(this.closeBracket) + this.closeBracket.length());
        if (tag.contains(" ")) {
            openTag = tag.substring(0, tag.indexOf(" ")) + this.closeBracket;
        } else {
            openTag = tag;
        }
        String closeTag = this.openBracket + "/" + openTag;
        if (openTag.endsWith("p>")) {
            openTag = this.openBracket + tag;
            this.type = IntegerIds.paragraph_block;
            extractImages(content, openTag, closeTag, blocks);
            return;
        }
        this.type = IntegerIds.other_block;
    }
}
