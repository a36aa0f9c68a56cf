/*
 * Splits markdown handling into tests and handlers. The tests classify a line node or raw text by
 * tag, count repeated marks and spot link and image references, while the handle methods and
 * applyInline apply the styling.
 */
package cn.tortavan.unzip.rar;

/**
 * What MarkdownParser asks of markdown syntax. Tags: 1 indented code, 2 code fence, 8 quote,
 * 9 bullet item, 10 numbered item, 23 rule, 25 blank line, 26 hard line break, 27 heading,
 * 28 "===" underline, 29 "---" underline. The handle methods style a line that is of their kind
 * (taking following lines of the block where the kind spans several) and say whether it was.
 */
public interface MarkdownRules extends BlockConsumer {
    boolean matches(int tag, TextNode line);

    /**
     * Tests a tag against a raw string instead of a line node.
     */
    boolean matchesText(int tag, String text);

    /**
     * How often the tag's mark repeats at the line start (the quote depth for tag 8).
     */
    int countMatches(int tag, TextNode line, int group);

    boolean isLinkReference(String text);

    boolean isImageReference(String text);

    boolean handleCodeBlock(TextNode line);

    boolean handleFencedCodeBlock(TextNode line);

    boolean handleGap(TextNode line);

    boolean handleQuote(TextNode line);

    boolean handleOrderedList(TextNode line);

    boolean handleUnorderedList(TextNode line);

    boolean handleHeading(TextNode line);

    /**
     * Styles code, bold, italic, struck-through text, links and images inside the line's text.
     */
    void applyInline(TextNode line);
}
