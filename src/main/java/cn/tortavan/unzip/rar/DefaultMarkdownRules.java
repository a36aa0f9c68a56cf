/*
 * Recognizes markdown line by line through patterns picked by integer tag, and stores the rendered
 * result on each TextNode with setExtra, plus a line type for quotes and lists. Block handlers
 * take the following lines out of the LineBlock from blockProvider, so setBlockProvider must be
 * called before handleCodeBlock or handleFencedCodeBlock. isLinkReference stores definitions in
 * references and inline looks them up, so a definition only applies to lines styled after it was
 * seen.
 */
package cn.tortavan.unzip.rar;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Markdown syntax as MarkdownParser uses it, with the look taken from a FragmentContext.
 */
public class DefaultMarkdownRules implements MarkdownRules {
    public static final Pattern CODE = Pattern.compile("(?: {4}|\\t)(.*)");
    public static final Pattern FENCE = Pattern.compile("\\s{0,3}```.*");
    public static final Pattern QUOTE = Pattern.compile("((?:\\s{0,3}>\\s?)+)(.*)");
    public static final Pattern BULLET = Pattern.compile("(\\s*)[*+-]\\s+(.*)");
    public static final Pattern NUMBERED = Pattern.compile("(\\s*)(\\d+)\\.\\s+(.*)");
    /**
     * Three or more of the same mark, with optional spaces between, as in "***" or "- - -"; the
     * backreference stops "-*-" from matching.
     */
    public static final Pattern RULE = Pattern.compile("\\s{0,3}([-*_])(?:\\s*\\1){2,}\\s*");
    public static final Pattern BLANK = Pattern.compile("\\s*");
    public static final Pattern HARD_BREAK = Pattern.compile(".*\\S {2,}");
    /**
     * The lazy text group leaves out a closing run of '#', so "## Title ##" gives the marks "##"
     * and the text "Title".
     */
    public static final Pattern HEADING = Pattern.compile("\\s{0,3}(#{1,6})\\s+(.*?)(?:\\s+#+)?\\s*");
    public static final Pattern UNDERLINE_1 = Pattern.compile("\\s{0,3}=+\\s*");
    public static final Pattern UNDERLINE_2 = Pattern.compile("\\s{0,3}-+\\s*");
    /**
     * Group 1 is the id and group 2 the URL; anything after the URL, such as a title, is ignored.
     */
    public static final Pattern LINK_REFERENCE = Pattern.compile("\\s{0,3}!?\\[([^\\]]+)\\]:\\s*(\\S+).*");
    public static final Pattern CODE_SPAN = Pattern.compile("`([^`]+)`");
    public static final Pattern IMAGE = Pattern.compile("!\\[([^\\]]*)\\]\\(([^)\\s]+)[^)]*\\)");
    public static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)[^)]*\\)");
    public static final Pattern REFERENCE_LINK = Pattern.compile("\\[([^\\]]+)\\] ?\\[([^\\]]*)\\]");
    /**
     * The backreference makes "**" close only "**" and "__" close only "__".
     */
    public static final Pattern BOLD = Pattern.compile("(\\*\\*|__)(.+?)\\1");
    public static final Pattern ITALIC = Pattern.compile("([*_])(.+?)\\1");
    public static final Pattern STRIKE = Pattern.compile("~~(.+?)~~");

    public final FragmentContext style;
    /**
     * Keys are lowercased ids, and nothing in this class removes an entry, so ids stay known
     * across lines.
     */
    public final Map<String, String> references = new HashMap<>();
    public BlockConsumer.Provider blockProvider;

    public DefaultMarkdownRules(FragmentContext style) {
        this.style = style;
    }

    @Override
    public void setBlockProvider(BlockConsumer.Provider provider) {
        this.blockProvider = provider;
    }

    /**
     * A tag not listed gives null, so matchesText is false and countMatches returns 0 for it.
     */
    public static Pattern pattern(int tag) {
        switch (tag) {
            case 1: return CODE;
            case 2: return FENCE;
            case 8: return QUOTE;
            case 9: return BULLET;
            case 10: return NUMBERED;
            case 23: return RULE;
            case 25: return BLANK;
            case 26: return HARD_BREAK;
            case 27: return HEADING;
            case 28: return UNDERLINE_1;
            case 29: return UNDERLINE_2;
            default: return null;
        }
    }

    @Override
    public boolean matches(int tag, TextNode line) {
        return line != null && matchesText(tag, line.getText());
    }

    @Override
    public boolean matchesText(int tag, String text) {
        Pattern pattern = pattern(tag);
        return text != null && pattern != null && pattern.matcher(text).matches();
    }

    /**
     * For tag 8 the number of '>' marks that open the line; for other tags 1 or 0.
     */
    @Override
    public int countMatches(int tag, TextNode line, int group) {
        if (tag != 8) {
            return matches(tag, line) ? 1 : 0;
        }
        Matcher m = line == null || line.getText() == null ? null : QUOTE.matcher(line.getText());
        if (m == null || !m.matches()) {
            return 0;
        }
        // Every character except '>' is stripped and the rest are counted: for "> > hi", group 1
        // is "> > ", which gives depth 2.
        return m.group(group).replaceAll("[^>]", "").length();
    }

    @Override
    public boolean isLinkReference(String text) {
        Matcher m = LINK_REFERENCE.matcher(text);
        // Lines starting with '!' are left to isImageReference; a match also records the id, so
        // this check has a side effect.
        if (text.trim().startsWith("!") || !m.matches()) {
            return false;
        }
        references.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2));
        return true;
    }

    @Override
    public boolean isImageReference(String text) {
        // Strips the '!' and reuses isLinkReference, so "![logo]: a.png" stores "logo" in the same
        // map as link ids.
        return text.trim().startsWith("!") && isLinkReference(text.trim().substring(1));
    }

    @Override
    public boolean handleCodeBlock(TextNode line) {
        Matcher m = CODE.matcher(line.getText());
        if (!m.matches()) {
            return false;
        }
        StringBuilder code = new StringBuilder(m.group(1));
        LineBlock block = blockProvider.getBlock();
        // Each following line that is still indented is appended and removed from the block, so it
        // is not handled again; a line without the indent, even an empty one, ends the block.
        while (block.nextLine() != null && (m = CODE.matcher(block.nextLine().getText())).matches()) {
            code.append('\n').append(m.group(1));
            block.removeNextLine();
        }
        line.setExtra(style.codeBlock(code));
        return true;
    }

    @Override
    public boolean handleFencedCodeBlock(TextNode line) {
        if (!matches(2, line)) {
            return false;
        }
        StringBuilder code = new StringBuilder();
        LineBlock block = blockProvider.getBlock();
        // Text after the opening fence is ignored, and if no closing fence follows, every
        // remaining line becomes code.
        while (block.nextLine() != null && !matches(2, block.nextLine())) {
            code.append(code.length() == 0 ? "" : "\n").append(block.nextLine().getText());
            block.removeNextLine();
        }
        block.removeNextLine();
        line.setExtra(style.codeBlock(code));
        return true;
    }

    @Override
    public boolean handleGap(TextNode line) {
        if (!matches(23, line)) {
            return false;
        }
        line.setExtra(style.gap());
        return true;
    }

    /**
     * The quoted text may itself be a heading or a list item.
     */
    @Override
    public boolean handleQuote(TextNode line) {
        int depth = countMatches(8, line, 1);
        if (depth == 0) {
            return false;
        }
        Matcher m = QUOTE.matcher(line.getText());
        m.matches();
        TextNode inner = new TextNode(m.group(2));
        // The inner text is tried first as a heading, then as a numbered item, then as a bulleted
        // item, and gets plain inline styling only when none of these applies.
        if (!handleHeading(inner) && !handleOrderedList(inner) && !handleUnorderedList(inner)) {
            applyInline(inner);
        }
        line.setExtra(style.quote(inner.getExtra(), depth));
        line.setLineType(1);
        return true;
    }

    /**
     * Each two spaces of indent nest the item one level deeper.
     */
    @Override
    public boolean handleOrderedList(TextNode line) {
        Matcher m = NUMBERED.matcher(line.getText());
        if (!m.matches()) {
            return false;
        }
        // For example, "    3. x" has an indent of 4 and so level 3, while an indent of three
        // spaces rounds down to level 2; the number text is passed on as written.
        line.setExtra(style.numbered(inline(m.group(3)), m.group(2), 1 + m.group(1).length() / 2));
        line.setLineType(3);
        return true;
    }

    @Override
    public boolean handleUnorderedList(TextNode line) {
        Matcher m = BULLET.matcher(line.getText());
        if (!m.matches()) {
            return false;
        }
        line.setExtra(style.bullet(inline(m.group(2)), 1 + m.group(1).length() / 2));
        line.setLineType(2);
        return true;
    }

    @Override
    public boolean handleHeading(TextNode line) {
        Matcher m = HEADING.matcher(line.getText());
        if (!m.matches()) {
            return false;
        }
        line.setExtra(style.heading(inline(m.group(2)), m.group(1).length()));
        return true;
    }

    @Override
    public void applyInline(TextNode line) {
        // Uses an extra that was already rendered, so earlier styling is kept, and falls back to
        // the raw text otherwise.
        line.setExtra(inline(line.getExtra() != null ? line.getExtra() : line.getText()));
    }

    public SpannableStringBuilder inline(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Order matters: IMAGE runs before LINK so "![a](u)" is not read as a link that leaves a
        // stray '!', and BOLD runs before ITALIC so "**x**" is not read as single-star italics.
        replace(sb, CODE_SPAN, 1, m -> style.code());
        replace(sb, IMAGE, 1, m -> style.link(m.group(2)));
        replace(sb, LINK, 1, m -> style.link(m.group(2)));
        replace(sb, REFERENCE_LINK, 1, m -> {
            // An empty second bracket uses the text itself as the id; an unknown id gives null,
            // which leaves the markup as written.
            String url = references.get((m.group(2).isEmpty() ? m.group(1) : m.group(2)).toLowerCase(Locale.ROOT));
            return url == null ? null : style.link(url);
        });
        replace(sb, BOLD, 2, m -> style.bold());
        replace(sb, ITALIC, 2, m -> style.italic());
        replace(sb, STRIKE, 1, m -> style.strike());
        return sb;
    }

    /**
     * Replaces each match outside code by its group and styles that text; a null style leaves
     * the match as it is.
     */
    public static void replace(SpannableStringBuilder sb, Pattern pattern, int group, Function<Matcher, Object[]> styles) {
        Matcher m = pattern.matcher(sb);
        int from = 0;
        // The bound stops find(from) from throwing once from passes the end of the text.
        while (from <= sb.length() && m.find(from)) {
            int start = m.start();
            // A match that overlaps any TypefaceSpan is skipped without calling styles.
            Object[] spans = sb.getSpans(start, m.end(), TypefaceSpan.class).length > 0 ? null : styles.apply(m);
            if (spans == null) {
                from = m.end();
                continue;
            }
            String content = m.group(group);
            // The whole match is replaced by the chosen group: "**hi**" with group 2 becomes "hi",
            // and the spans then cover those 2 characters.
            sb.replace(start, m.end(), content);
            for (Object span : spans) {
                sb.setSpan(span, start, start + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Code spans resume after their content, while other patterns rescan from the match
            // start so that markup inside the new content is still found; each replacement removes
            // delimiters, so the text shrinks and the loop ends.
            from = start + (pattern == CODE_SPAN ? content.length() : 0);
            // The text changed under the matcher, so it is reset to read the new contents before
            // the next find.
            m.reset(sb);
        }
    }
}
